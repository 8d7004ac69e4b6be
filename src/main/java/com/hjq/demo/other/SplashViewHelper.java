/*
 * Lazily created singleton that moves a view out of its current parent and appends it on top of
 * the window's decor view.
 */
package com.hjq.demo.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 *    desc   : 开屏广告视图的交接：把视图从原来的父布局移到窗口的顶层
 */
public final class SplashViewHelper {

    private static SplashViewHelper sInstance;

    private SplashViewHelper() {}

    /**
     * The context argument is not used. The instance is created on the first call.
     */
    public static SplashViewHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SplashViewHelper();
        }
        return sInstance;
    }

    public void attachToWindow(View splashView, View decorView) {
        if (splashView == null) {
            return;
        }
        // A view that already has a parent cannot be added to another ViewGroup, so it is detached
        // first. decorView must be a ViewGroup, or the cast throws.
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        ((ViewGroup) decorView).addView(splashView);
    }
}
