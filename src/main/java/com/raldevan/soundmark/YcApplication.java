/*
 * Initialises AdConfig once at process start, before any activity's onCreate runs.
 */
package com.raldevan.soundmark;

import android.app.Application;

import com.renvonix.sdk.lc.AdConfig;

public class YcApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.init(this);
    }
}
