package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

/** Stand-in for the GDT ad SDK's banner (see standin.AdStandIn): the placeholder with 关闭. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * The policy is ignored in this stub, while the GDT SDK applies it to app downloads that the
     * ad starts.
     */
    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD() {
        AdStandIn.later(0, () -> {
            if (AdStandIn.noAd) {
                listener.onNoAD(new AdError(AdStandIn.NO_AD, "没有广告"));
                return;
            }
            addView(AdStandIn.placeholder(getContext(), listener::onADClicked, "关闭", listener::onADClosed));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
