package com.renvonix.sdk.lc;

/**
 * One row of the Bmob table AdConfigInfo: the app it is for and the ad switch of each channel.
 */
public class AdConfigInfo {
    private String AppId;
    // CONFIG channel
    private boolean isOpen;
    // HUAWEI channel
    private boolean isHWOpen;
    // WDJ channel
    private boolean isWDJOpen;

    public String getAppId() {
        return AppId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isHWOpen() {
        return isHWOpen;
    }

    public boolean isWDJOpen() {
        return isWDJOpen;
    }

    @Override
    public String toString() {
        return "AdConfigInfo{AppId='" + AppId + "', isOpen=" + isOpen + ", isHWOpen=" + isHWOpen + ", isWDJOpen=" + isWDJOpen + "}";
    }
}
