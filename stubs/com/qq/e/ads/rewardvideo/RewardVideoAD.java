package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import standin.AdStandIn;

/**
 * Stand-in for the GDT ad SDK's reward video (see standin.AdStandIn): the placeholder in a dialog
 * plays for AdStandIn.SHOW_TIME, then rewards. A loaded ad is valid until it is shown.
 */
public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.later(0, () -> {
            if (AdStandIn.noAd) {
                listener.onError(new AdError(AdStandIn.NO_AD, "没有广告"));
                return;
            }
            valid = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showAD(Activity activity) {
        valid = false;
        AdStandIn.show(activity, listener::onADClick, listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
        AdStandIn.later(AdStandIn.SHOW_TIME, () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
        });
    }
}
