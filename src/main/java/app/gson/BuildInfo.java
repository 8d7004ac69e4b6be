/*
 * Holds fixed build values: a disabled debug flag, the release build type, an empty flavor, a
 * package name and version values.
 */
package app.gson;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String FACTORY_PACKAGE = "com.hjq.gson.factory";
    public static final int VERSION_CODE = 52;
    public static final String VERSION_NAME = "5.2";
}
