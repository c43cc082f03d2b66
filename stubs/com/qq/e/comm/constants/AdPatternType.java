package com.qq.e.comm.constants;

/** Stand-in for the GDT ad SDK's ad patterns: a native ad is a picture or a video. */
public class AdPatternType {
    public static final int NATIVE_IMAGE = 1;
    public static final int NATIVE_VIDEO = 2;
}
