package com.qq.e.comm.managers.status;

/** Stand-in for the GDT ad SDK's status: the version is the stand-in's. */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "GDT stand-in 1.0";
    }
}
