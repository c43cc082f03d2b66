package com.tencent.mm.opensdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for WeChat Pay, which needs the WeChat app and a merchant server. Not that SDK's API:
 * the least that VipAdActivity needs. Billing is not rebuilt: every payment answers unpaid, later
 * on the main thread, and nothing here can make it answer paid.
 */
public final class WXPay {
    public interface PayListener {
        void onPayResult(boolean paid);
    }

    private WXPay() {
    }

    public static void pay(String appId, int totalFen, PayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayResult(false));
    }
}
