package com.jaltetix.smartparking.attender;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaltetix.smartparking.attender";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 92;
  public static final String VERSION_NAME = "0.11.2";
}
