/*
 * Runs a once-per-second count that reports finish through CallbackDispatcher when the configured
 * timeout has elapsed. startTimer is guarded by timerStarted, so repeated calls keep the first
 * schedule. stopTimer shuts the executor down and resets the counter and the flag, so the next
 * startTimer builds a new executor.
 */
package alive.detect;

import alive.code.DetectState;
import sdk.config.SdkConfiguration;
import sdk.manager.CallbackDispatcher;
import sdk.manager.SdkManager;
import app.dornetia.async.ThreadPools;
import app.common.Logger;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimeoutDetectApiModel {

    private static volatile TimeoutDetectApiModel instance;

    private ScheduledExecutorService scheduler;
    private int timeoutCounter = 0;
    private boolean timerStarted;

    private TimeoutDetectApiModel() {

    }

    public static TimeoutDetectApiModel getInstance() {
        if (instance == null) {
            synchronized (TimeoutDetectApiModel.class) {
                if (instance == null) {
                    instance = new TimeoutDetectApiModel();
                }
            }
        }
        return instance;
    }

    // ---- Control methods ----

    /**
     * Start timing
     */
    public void startTimer() {
        Logger.logDebug("TimeoutDetectApiModel", "startTimer()");
        if (timerStarted) {
            return;
        }
        timeoutCounter = 0;
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = ThreadPools.newSingleScheduledExecutor("TimeoutDetectTask");
        }
        // The 30-second default applies only when no configuration is set.
        int updateTimeout = 30;
        SdkConfiguration configuration = SdkManager.getInstance().getConfiguration();
        if (configuration != null) {
            updateTimeout = configuration.getTimeout();
        }

        final int timeout = updateTimeout;

        scheduler.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The task runs at 0 s and then every second. With a 30 s timeout the counter
                // reads 30 on the run at 30 s, and finish fires then unless
                // DetectState.timeoutFlag is set, in which case the count and the check go on each
                // second.
                if (timeoutCounter++ >= timeout) {
                    if (!DetectState.timeoutFlag.get()) {
                        // stopTimer is called from inside the task, so shutdownNow ends this
                        // schedule after the current run.
                        stopTimer();
                        CallbackDispatcher.notifyFinish();
                    }
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);

        timerStarted = true;
    }

    /**
     * Stop timing.
     */
    public void stopTimer() {
        Logger.logDebug("TimeoutDetectApiModel", "stopTimer()");
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        timeoutCounter = 0;
        timerStarted = false;
    }
}
