/*
 * A single static slot shared across the process. Nothing in this class clears or sets it.
 */
package com.hjq.demo.other;

import com.hzhj.openads.HJAdsSdkSplash;

/**
 *    desc   : 开屏广告的持有者：开屏页关闭时，把广告视图交给窗口继续显示
 */
public final class SplashAdHolder {

    /** 等待交接的开屏广告，没有时为 null */
    public static HJAdsSdkSplash splashAd;

    private SplashAdHolder() {}
}
