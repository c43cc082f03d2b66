/*
 * Result callback of KSAdManagerHolder.init, whose shown code only calls success.
 */
package com.renvonix.sdk.ks;

public interface KSInitCallback {
    void success();

    void fail(int code, String msg);
}
