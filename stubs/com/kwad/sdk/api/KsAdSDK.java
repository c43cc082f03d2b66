package com.kwad.sdk.api;

import android.content.Context;

/** Stand-in for the KS ad SDK's entry point (see standin.AdStandIn). */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** The placeholder ads need no app id and no service: there is nothing to start. */
    public static void init(Context context, String appId) {
    }

    public static String getSDKVersion() {
        return "KS stand-in 1.0";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
