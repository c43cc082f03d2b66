package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

/**
 * Stand-in for the GDT ad SDK's splash ad (see standin.AdStandIn): the placeholder shows in the
 * container for AdStandIn.SHOW_TIME with a tick a second, then is dismissed; its 跳过 control
 * dismisses it at once.
 */
public class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdStandIn.later(0, () -> {
            if (AdStandIn.noAd) {
                listener.onNoAD(new AdError(AdStandIn.NO_AD, "没有广告"));
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + AdStandIn.SHOW_TIME);
            container.addView(AdStandIn.placeholder(activity, listener::onADClicked, "跳过", this::dismiss));
            listener.onADPresent();
            listener.onADExposure();
            for (int shown = 0; shown < AdStandIn.SHOW_TIME; shown += 1000) {
                long left = AdStandIn.SHOW_TIME - shown;
                AdStandIn.later(shown, () -> {
                    if (!dismissed) {
                        listener.onADTick(left);
                    }
                });
            }
            AdStandIn.later(AdStandIn.SHOW_TIME, this::dismiss);
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
