package com.evtevia.music.first;

/**
 * Build constants that the Android build would generate: this build is version code 8.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.evtevia.music.first";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0";
}
