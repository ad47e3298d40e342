package com.ixteto.autelsky;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixteto.autelsky";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 97;
  public static final String VERSION_NAME = "1.4.32";
  public static final boolean APPUP = true;
}
