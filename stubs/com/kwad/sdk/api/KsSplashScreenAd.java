package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

/**
 * Stand-in for the KS ad SDK's splash ad (see standin.AdStandIn): the placeholder shows for
 * AdStandIn.SHOW_TIME, then ends; its 跳过 control skips it.
 */
public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }

    private boolean over;

    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        AdStandIn.later(0, listener::onAdShowStart);
        AdStandIn.later(AdStandIn.SHOW_TIME, () -> end(listener::onAdShowEnd));
        return AdStandIn.placeholder(context, listener::onAdClicked, "跳过", () -> end(listener::onSkippedAd));
    }

    /** The ad ends once: by its show time or by a skip, whichever comes first. */
    private void end(Runnable callback) {
        if (!over) {
            over = true;
            callback.run();
        }
    }
}
