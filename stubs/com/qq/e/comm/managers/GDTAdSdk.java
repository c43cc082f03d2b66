package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the GDT ad SDK's entry point (see standin.AdStandIn). */
public class GDTAdSdk {
    /** The placeholder ads need no app id and no service: there is nothing to start. */
    public static void init(Context context, String appId) {
    }
}
