/*
 * Supplies the SDK's executors: a lazily built shared pool behind execute, factories for serial,
 * fixed and scheduled pools, and delayed submission that goes through AsyncRunner and then the
 * shared pool. Every pool here names its threads through NamedThreadFactory, and pools built with
 * TaskRejectionHandler log rejected tasks instead of throwing. NamedRunnable renames the running
 * thread after its task, logs the duration and posts onTaskFinished through AsyncRunner with the
 * Pair that execute filled.
 */
package app.dornetia.async;

import android.text.TextUtils;
import android.util.Log;

import app.common.Logger;
import app.common.Pair;
import app.util.StringHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    /**
     * Volatile so the unlocked check in ensureExecutor sees a fully built pool; it is replaced
     * whenever the current pool has been shut down.
     */
    private volatile static ThreadPoolExecutor executor;
    /**
     * One factory serves every rebuilt shared pool, so its per-factory thread numbers keep
     * counting across rebuilds.
     */
    private static final NamedThreadFactory sharedThreadFactory = new NamedThreadFactory("unified");

    private static final Object executorLock = new Object();

    /**
     * Double-checked: the fast path skips the lock once a live pool exists, and the recheck under
     * executorLock stops two racing callers from building two pools.
     */
    private static void ensureExecutor() {
        if (executor != null && !executor.isShutdown()) {
            return;
        }
        synchronized (executorLock) {
            if (executor == null || executor.isShutdown()) {
                // Five core threads; extra threads up to 20 start only once 1000 tasks are already
                // queued, and past that the handler logs and drops the task. Idle threads, core
                // ones included, end after 120 s.
                executor = new ThreadPoolExecutor(5, 20, 120,
                        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(1000),
                        sharedThreadFactory, new TaskRejectionHandler());
                // 核心线程加入超时机制
                executor.allowCoreThreadTimeOut(true);
            }
        }
    }

    public static void execute(NamedRunnable task) {
        ensureExecutor();
        executor.execute(task);
    }

    /**
     * 创建单线程执行器
     */
    public static ExecutorService newSerialExecutor(String name) {
        return newSerialExecutorWithHandler(name, new TaskRejectionHandler());
    }

    /**
     * 创建单线程执行器，空闲超时后释放线程
     */
    public static ExecutorService newSerialExecutorWithKeepAlive(String name, long keepAliveTime) {
        // keepAliveTime is in milliseconds and must be above zero, because
        // allowCoreThreadTimeOut(true) throws IllegalArgumentException for a zero keep-alive.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, keepAliveTime, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(1000),
                new NamedThreadFactory(name), new TaskRejectionHandler());
        // 核心线程加入超时机制
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static ExecutorService newSerialExecutorWithHandler(String name, RejectedExecutionHandler handler) {
        // With keep-alive 0 and no core timeout the one thread stays until shutdown; one thread
        // plus a FIFO queue runs tasks in submission order.
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(1000),
                new NamedThreadFactory(name),
                handler);
    }

    public static ExecutorService newFixedExecutor(String name, int poolSize, long keepAliveTime) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, keepAliveTime,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque<Runnable>(1000),
                    new NamedThreadFactory(name), new TaskRejectionHandler());
        // 核心线程加入超时机制
        executor.allowCoreThreadTimeOut(true);
            return executor;
    }

    /**
     * 延时执行任务
     */
    public static Runnable scheduleTask(final NamedRunnable task, long delayMillis) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        };

        // After the delay the wrapper only submits the task to the shared pool, so the work itself
        // runs on a pool thread, not on AsyncRunner's.
        AsyncRunner.postDelayed(runnable, delayMillis);
        return runnable;
    }

    public static ScheduledExecutorService newSingleScheduledExecutor(String name) {
        return newScheduledExecutor(name, 1);
    }

    public static ScheduledExecutorService newScheduledExecutor(String name, int coreThreadSize) {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(coreThreadSize,
                new NamedThreadFactory(name));
        executor.setMaximumPoolSize(coreThreadSize);
        // Keep-alive is set before allowCoreThreadTimeOut so it is nonzero when core timeout is
        // enabled; the scheduled pool's queue is unbounded, so it never exceeds coreThreadSize
        // threads.
        executor.setKeepAliveTime(120, TimeUnit.SECONDS); // 线程两分种无活动就会释放
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Custom thread factory which create thread with specified name.
     */
    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Static, so it counts threads made by all factories together, while threadNumber counts
         * only this factory's threads.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final String poolName;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public NamedThreadFactory(String name) {
            poolName = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            ThreadGroup group = new ThreadGroup("CL-SDK");
            Thread thread = new Thread(group, r);
            // Example: the shared pool's first thread, if it is the third thread made by any
            // factory, is named CL-t-3-pt-1-unified.
            thread.setName(StringHelper.newBuilder("CL-t-").append(poolNumber.getAndIncrement()).append("-pt-").append(threadNumber.getAndIncrement()).append("-").append(poolName).toString());
            Log.d("AsyncPool" , " create thread name : " + thread.getName());
            return thread;
        }
    }


    private static void runTask(final NamedRunnable task) {
        ThreadPools.execute(task);
    }

    public static class TaskRejectionHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // The rejected task is dropped: it never runs and execute returns normally to its
            // caller.
            Logger.logWarn("AsyncPool", StringHelper.newBuilder("Task ").append(r.toString()).append
                    (" rejected from ").append(executor.toString()).toString());
        }
    }

    public abstract static class NamedRunnable implements Runnable {

        private final String taskName;

        public NamedRunnable() {
            this.taskName = "";
        }

        public NamedRunnable(String taskName) {
            this.taskName = taskName;
        }

        /**
         * 在原有的线程名字上拼上当前task的name
         */
        private void applyThreadName() {
            if (TextUtils.isEmpty(taskName)) {
                return;
            }
            try {
                String currentThreadName = Thread.currentThread().getName();

                // Cuts the text after the last dash so names don't pile up across tasks:
                // CL-t-3-pt-1-unified running task upload becomes CL-t-3-pt-1-upload, and a later
                // task sync on that thread gives CL-t-3-pt-1-sync.
                int lastIdx = currentThreadName.lastIndexOf("-");
                if (lastIdx != -1) {
                    currentThreadName = currentThreadName.substring(0, lastIdx);
                }

                Thread.currentThread().setName(currentThreadName + "-" + taskName);
            } catch (Throwable ignored) {
                Thread.currentThread().setName(StringHelper.newBuilder("CL-").append(taskName).toString());
            }
        }

        public abstract void execute(Pair<Integer, String> pair);

        public void onTaskFinished(long taskTime, Pair<Integer, String> pair) {

        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            applyThreadName();

            // An out-parameter: execute fills it and the same instance reaches onTaskFinished.
            final Pair<Integer, String> pair = new Pair<>();
            execute(pair);
            // The time also covers applyThreadName; if execute throws, neither the log nor
            // onTaskFinished happens.
            final long time = System.currentTimeMillis() - start;
            Logger.logDebug("AsyncPool", Thread.currentThread().getName() + " === use time " + time + " millis ");
            AsyncRunner.post(new Runnable() {
                @Override
                public void run() {
                    onTaskFinished(time, pair);
                }
            });
        }
    }
}
