/*
 * Routes app start to one of two splash activities, chosen by AdConfig.isGDT on the application
 * context. It never sets a layout of its own.
 */
package com.raldevan.soundmark;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvonix.sdk.lc.AdConfig;
import com.raldevan.soundmark.gdt.SplashActivity;
import com.raldevan.soundmark.ks.SplashActivityKS;

/**
 * 由于开屏有两个activity  gdt 和 ks   需要在此进行选择进入某个activity
 *
 */
public class SplashActivityStartUp extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdConfig.isGDT(getApplicationContext())) {
            startActivity(new Intent(this, SplashActivity.class));
        } else {
            startActivity(new Intent(this, SplashActivityKS.class));
        }
        // Finishing right after starting keeps this router off the back stack, so pressing back
        // from the splash does not return here.
        finish();
    }
}
