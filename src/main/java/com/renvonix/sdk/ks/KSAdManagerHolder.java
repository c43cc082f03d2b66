package com.renvonix.sdk.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

/**
 * 快手广告管理器
 */
public class KSAdManagerHolder {

    private static final String APP_ID = "YOUR_KS_APP_ID";

    //开机广告位
    public static final String SPLASH_mCodeId = "YOUR_KS_SPLASH_POS_ID";
    //原生广告位
    public static final String NativeExpressAd_mCodeId = "YOUR_KS_NATIVE_POS_ID";

    /**
     * Guards KsAdSDK.init so it runs only once per process.
     */
    private static boolean sInit;

    /**
     * Calls back on the calling thread, always through success(), as GDTAdManagerHolder.init does.
     */
    public static void init(Context context, KSInitCallback callback) {
        if (!sInit) {
            KsAdSDK.init(context, APP_ID);
            sInit = true;
        }
        callback.success();
    }
}
