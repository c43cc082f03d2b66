/*
 * Result callback of an ad SDK init: success, or fail with code and message.
 */
package com.renvonix.sdk.gdt;

public interface GDTInitCallback {
    void success();

    void fail(int code, String msg);
}
