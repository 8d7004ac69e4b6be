/*
 * Compile-time constants marking a release build with debugging off, plus the SDK package name.
 */
package app.sdk2;

/**
 * Sdk配置
 */
public final class SdkConfig {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    /**
     * 程序包名
     */
    public static final String PACKAGE_NAME = "com.flashgame.xswsdk";

}
