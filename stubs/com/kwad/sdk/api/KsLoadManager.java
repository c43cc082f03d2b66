package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

/** Stand-in for the KS ad SDK's ad loader (see standin.AdStandIn): a scene's adNum ads. */
public class KsLoadManager {
    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdStandIn.later(0, () -> {
            if (AdStandIn.noAd) {
                listener.onError(AdStandIn.NO_AD, "没有广告");
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    /**
     * Asks no ad server: the answer depends only on AdStandIn.noAd and the scene's adNum.
     */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        AdStandIn.later(0, () -> {
            if (AdStandIn.noAd) {
                listener.onError(AdStandIn.NO_AD, "没有广告");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }
}
