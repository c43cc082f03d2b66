package com.raldevan.soundmark;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvonix.yinbiao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "CONFIG";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "26.8038";
}
