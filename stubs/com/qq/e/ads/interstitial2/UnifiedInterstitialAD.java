/*
 * Simulates an interstitial: loadAD reports no ad, or a valid ad, later on the main thread, and
 * show puts the placeholder in a dialog and clears validity.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

/**
 * Stand-in for the GDT ad SDK's interstitial (see standin.AdStandIn): the placeholder in a dialog.
 * A loaded ad is valid until it is shown or destroyed.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadAD() {
        AdStandIn.later(0, () -> {
            if (AdStandIn.noAd) {
                listener.onNoAD(new AdError(AdStandIn.NO_AD, "没有广告"));
                return;
            }
            valid = true;
            listener.onADReceive();
            if (AdStandIn.video) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        valid = false;
        dialog = AdStandIn.show(activity, listener::onADClicked, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        valid = false;
        close();
    }
}
