package com.renvonix.sdk.lc;

public interface AdConfigInterface {
    /**
     * @param isConfig whether the splash shows an ad
     */
    void isAdConfig(boolean isConfig);
}
