package nz.co.pelnerel.android;

public final class BuildConfig {
  public static final boolean DEBUG = java.lang.Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "nz.co.pelnerel.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pelnerel";
  public static final int VERSION_CODE = 1012;
  public static final String VERSION_NAME = "3.2.122";
}
