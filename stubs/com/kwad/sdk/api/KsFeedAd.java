package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

/** Stand-in for the KS ad SDK's feed ad (see standin.AdStandIn): the placeholder with 不喜欢. */
public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        AdStandIn.later(0, () -> listener.onAdShow());
        return AdStandIn.placeholder(context, () -> listener.onAdClicked(), "不喜欢", () -> listener.onDislikeClicked());
    }
}
