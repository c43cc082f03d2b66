/*
 * Static payment settings held as public, non-final fields, so any code can read or reassign them
 * at runtime, plus four fee amounts.
 */
package com.renvonix.sdk.advip.wxpay;

public class WXConstant {
    public static String API_KEY = "YOUR_WX_API_KEY";
    public static String APP_ID = "YOUR_WX_APP_ID";
    public static String MERCHANT_ID = "YOUR_WX_MERCHANT_ID";
    public static String APP_SECRET = "YOUR_WX_APP_SECRET";

    public static String LoginUserInfo;
    public static int[] WXPAY_TOTAL_FEE = {680, 1880, 6880, 8880};

}
