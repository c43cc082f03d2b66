package com.renvonix.sdk.advip.wxpay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvonix.sdk.R;
import com.renvonix.sdk.gdt.GDTAdManagerHolder;

/**
 * Ad removal: a reward video watched to the end stores RewardTime, and AdConfig.getConfig then
 * answers no ad for the rest of that day.
 */
public class ClearAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_ad);
        findViewById(R.id.clear_ad_back).setOnClickListener(v -> finish());
        findViewById(R.id.clear_ad_watch).setOnClickListener(v -> GDTAdManagerHolder.loadRewardVideoAD(this));
    }
}
