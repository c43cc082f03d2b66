package com.qq.e.ads.cfg;

/** Stand-in for the GDT ad SDK's download policy; the placeholder ads download nothing. */
public enum DownAPPConfirmPolicy {
    NOConfirm
}
