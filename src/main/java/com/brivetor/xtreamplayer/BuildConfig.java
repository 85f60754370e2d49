package com.brivetor.xtreamplayer;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.brivetor.xtreamplayer";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "website";
  public static final int VERSION_CODE = 10143;
  public static final String VERSION_NAME = "1.1.43";
  public static final boolean SELF_UPDATE = true;
}
