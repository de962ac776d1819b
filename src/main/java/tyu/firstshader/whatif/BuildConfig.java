package tyu.firstshader.whatif;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "tyu.firstshader.whatif";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0.2";
    public static final int VERSION_CODE = 6;
}
