/*
 * Posts work to one main-thread Handler shared by every implementer. Each Runnable is tagged with
 * the implementer as its token, so removeCallbacks drops only that implementer's pending tasks.
 */
package com.hjq.base.action;

import android.os.Handler;
import android.os.Looper;

/**
 *    desc   : 主线程 Handler 意图，任务以宿主为标记，宿主销毁时移除
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    default boolean post(Runnable runnable) {
        return postDelayed(runnable, 0);
    }

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        // Negative delays are clamped to 0. For example, postDelayed(r, -50) is scheduled at
        // uptimeMillis() + 0.
        return HANDLER.postAtTime(runnable, this, android.os.SystemClock.uptimeMillis() + Math.max(delayMillis, 0));
    }

    default void removeCallbacks() {
        // Only entries whose token is this object are removed; other implementers using HANDLER
        // are untouched.
        HANDLER.removeCallbacksAndMessages(this);
    }
}
