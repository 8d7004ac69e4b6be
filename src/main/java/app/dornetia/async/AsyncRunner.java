/*
 * The thread and handler are created lazily together and cleared together under the class lock. A
 * post after release therefore starts a fresh thread. run() is separate and targets the main
 * looper, not the worker.
 */
package app.dornetia.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 *    desc   : Handler 调度：post / postDelayed / remove 在一条后台 HandlerThread 上，
 *             release 结束该线程（已到时的任务先做完，下次 post 时重建）；run 把回调交给主线程
 */
public class AsyncRunner {

    private static HandlerThread thread;
    private static Handler handler;

    /**
     * Synchronized so that two first callers cannot each start a HandlerThread. The null check on
     * handler triggers a rebuild after release().
     */
    private static synchronized Handler worker() {
        if (handler == null) {
            thread = new HandlerThread("AsyncRunner");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        worker().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        worker().postDelayed(runnable, delayMillis);
    }

    /**
     * Does nothing when no worker exists. Runnables posted to a released thread's handler can no
     * longer be reached from here.
     */
    public static synchronized void remove(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public static synchronized void release() {
        if (thread != null) {
            // quitSafely lets messages that are already due finish, while delayed ones that are
            // not yet due are dropped.
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    /**
     * 在主线程执行：已在主线程就立即执行
     */
    public static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // From a background thread the runnable is queued on the main looper and runs later,
            // not before this method returns.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
