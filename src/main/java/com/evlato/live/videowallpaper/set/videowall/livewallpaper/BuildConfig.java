package com.evlato.live.videowallpaper.set.videowall.livewallpaper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evlato.live.videowallpaper.set.videowall.livewallpaper";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "3.0.0";
}
