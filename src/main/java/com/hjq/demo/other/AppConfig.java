/*
 * Answers build and server questions from the Application that ActivityManager holds, so every
 * method needs ActivityManager.init to have run. Package details come from PackageManager; the
 * host URL comes from a system property, with a string resource as the fallback.
 */
package com.hjq.demo.other;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hjq.demo.R;
import com.hjq.demo.manager.ActivityManager;

/**
 *    desc   : App 配置：包信息、构建类型和服务器地址
 */
public final class AppConfig {

    /** 指向后台服务器的设置：系统属性优先于资源里的默认值 */
    public static final String HOST_PROPERTY = "app.server";

    private AppConfig() {}

    private static Context context() {
        return ActivityManager.getInstance().getApplication();
    }

    /** 当前是否为调试模式 */
    public static boolean isDebug() {
        // Tests the FLAG_DEBUGGABLE bit in the application's flags.
        return (context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 获取当前构建的模式 */
    public static String getBuildType() {
        return isDebug() ? "debug" : "release";
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            // A NameNotFoundException is wrapped in an IllegalStateException, so callers need no
            // checked-exception handling.
            return context().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 获取服务器主机地址 */
    public static String getHostUrl() {
        // The resource default is read even when the property is set, because Java evaluates the
        // argument first; a value set with System.setProperty("app.server", ...) beforehand takes
        // precedence over host_url.
        return System.getProperty(HOST_PROPERTY, context().getString(R.string.host_url));
    }
}
