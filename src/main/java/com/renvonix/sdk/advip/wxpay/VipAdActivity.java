/*
 * Lists the VIP plans from WXConstant.WXPAY_TOTAL_FEE as yuan strings and starts a WeChat payment
 * for the tapped plan's fen amount. A paid result stores isVip and closes the screen; an unpaid
 * one shows a retry toast and keeps the screen open.
 */
package com.renvonix.sdk.advip.wxpay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.renvonix.sdk.R;
import com.renvonix.sdk.SharedPreferencesHelper;
import com.tencent.mm.opensdk.WXPay;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The VIP plans, priced in fen in WXConstant.WXPAY_TOTAL_FEE and shown in yuan. A paid plan
 * stores the VIP, and AdConfig.getConfig then answers no ad for good.
 */
public class VipAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_ad);
        findViewById(R.id.vip_back).setOnClickListener(v -> finish());
        List<String> plans = new ArrayList<>();
        for (int fen : WXConstant.WXPAY_TOTAL_FEE) {
            // Integer division splits fen into yuan and a two-digit remainder: 680 gives 6 and 80,
            // so 6.80元. Locale.US keeps the digits ASCII.
            plans.add(String.format(Locale.US, "%d.%02d元", fen / 100, fen % 100));
        }
        ListView planList = findViewById(R.id.vip_plans);
        planList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, plans));
        // position indexes both the list and WXPAY_TOTAL_FEE, because the list was built from the
        // array in order.
        planList.setOnItemClickListener((parent, view, position, id) ->
                WXPay.pay(WXConstant.APP_ID, WXConstant.WXPAY_TOTAL_FEE[position], paid -> {
                    if (paid) {
                        // isVip is the first thing AdConfig.getConfig checks, so from here every
                        // answer is no ad.
                        SharedPreferencesHelper.put(this, "isVip", true);
                        Toast.makeText(this, "感谢您的支持，已为您永久去除广告", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(this, "支付未完成，请重试", Toast.LENGTH_LONG).show();
                    }
                }));
    }
}
