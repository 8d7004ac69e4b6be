/*
 * Treats a call as a double click when it comes less than 1.5 seconds after the last recorded
 * call, using one static timestamp shared by every caller.
 */
package com.hjq.demo.other;

import android.os.SystemClock;

/**
 *    desc   : 防双击判断工具类
 */
public final class DoubleClickHelper {

    /** 两次点击算作双击的最长间隔 */
    private static final long TIME = 1500;

    private static long sLastClickTime;

    private DoubleClickHelper() {}

    /** 是否是双击（距离上一次调用不超过 1.5 秒） */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = now - sLastClickTime < TIME;
        // Resetting to 0 after a hit stops a third quick call from also counting. For example,
        // calls at 5000 and 6000 ms match, and a call at 6500 ms starts over.
        sLastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
