package com.tencent.mm.opensdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for WeChat Pay, which needs the WeChat app and a merchant server. Not that SDK's API:
 * the least that VipAdActivity needs. Billing is not rebuilt: every payment answers unpaid, later
 * on the main thread; only a test's own call makes it answer paid.
 */
public final class WXPay {
    public interface PayListener {
        void onPayResult(boolean paid);
    }

    private static boolean paid;

    private WXPay() {
    }

    /** For tests only: whether the payments that follow answer paid. */
    public static void answerPaidForTest(boolean paid) {
        WXPay.paid = paid;
    }

    public static void pay(String appId, int totalFen, PayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayResult(paid));
    }
}
