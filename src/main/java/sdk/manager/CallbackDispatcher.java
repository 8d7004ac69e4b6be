/*
 * Forwards SDK events to the listener held by SdkManager. Each notify method reads the listener
 * when called and does nothing more if it is null; otherwise it hands the callback to
 * AsyncRunner.run instead of calling it directly. The lambda keeps the listener it read, so a
 * later clearListener does not stop calls already handed off. Error, finish and cancel pause the
 * camera preview first, whether or not a listener is set.
 */
package sdk.manager;

import java.util.List;

import alive.detect.TimeoutDetectApiModel;
import app.camera.Camera1Controller;
import app.dornetia.async.AsyncRunner;
import app.common.Logger;
import sdk.callback.SdkListener;
import sdk.config.OnlineAliveBean;

/**
 * 回调调度器
 *
 */

public class CallbackDispatcher {

    /**
     * Unlike notifyStart, this touches neither the timeout timer nor the camera; it only posts
     * onTimeout.
     */
    public static void notifyTimeout() {
        SdkListener listener = SdkManager.getInstance().getListener();
        if (listener != null) {
            AsyncRunner.run(listener::onTimeout);
        }
    }

    public static void notifyProgress(int progress) {
        SdkListener listener = SdkManager.getInstance().getListener();
        if (listener != null) {
            AsyncRunner.run(() -> dispatchProgress(listener, progress));
        }
    }

    private static void dispatchProgress(SdkListener listener, int progress) {
        listener.onProgress(progress);
    }

    /**
     * 回调消息
     */
    private static void dispatchMessage(SdkListener listener, String msg) {
        listener.onMessage(msg);
    }

    private static void dispatchError(SdkListener listener, String code, String msg) {
        listener.onError(code, msg);
    }

    private static void dispatchAliveBeans(SdkListener listener, List<OnlineAliveBean> beans) {
        listener.onAliveBeans(beans);
    }

    private static void dispatchStatus(SdkListener listener, boolean status) {
        listener.onStatus(status);
    }


    /**
     * The text is passed through unchanged, so a null string reaches onMessage as null.
     */
    public static void notifyMessage(String data) {
        SdkListener listener = SdkManager.getInstance().getListener();
        if (listener != null) {
            AsyncRunner.run(() -> dispatchMessage(listener, data));
        }
    }

    public static void notifyError(String code, String errMsg) {
        // Logged before any other step, so the error is recorded even when no listener is set.
        Logger.logError("CallbackManager", "errCode: " + code + ",errMsg: " + errMsg);
        // Runs on the caller's thread, before the listener callback is handed to AsyncRunner.
        Camera1Controller.getInstance().pausePreview();
        SdkListener listener = SdkManager.getInstance().getListener();
        if (listener != null) {
            AsyncRunner.run(() -> dispatchError(listener, code, errMsg));
        }
    }

    public static void notifyAliveBeans(List<OnlineAliveBean> beans) {
        SdkListener listener = SdkManager.getInstance().getListener();
        if (listener != null) {
            // The list is passed by reference, not copied, so later changes the caller makes to it
            // may show up in the callback.
            AsyncRunner.run(() -> dispatchAliveBeans(listener, beans));
        }
    }


    public static void notifyStatus(boolean status) {
        SdkListener listener = SdkManager.getInstance().getListener();
        if (listener != null) {
            AsyncRunner.run(() -> dispatchStatus(listener, status));
        }
    }

    public static void notifyStart() {
        // Stops the timeout timer before reporting start, even when no listener is set.
        TimeoutDetectApiModel.getInstance().stopTimer();
        SdkListener listener = SdkManager.getInstance().getListener();
        if (listener != null) {
            AsyncRunner.run(listener::onStart);
        }
    }

    public static void notifyFinish() {
        Camera1Controller.getInstance().pausePreview();
        SdkListener listener = SdkManager.getInstance().getListener();
        if (listener != null) {
            AsyncRunner.run(listener::onFinish);
        }
    }

    public static void notifyReady() {
        SdkListener listener = SdkManager.getInstance().getListener();
        if (listener != null) {
            AsyncRunner.run(listener::onReady);
        }
    }

    public static void notifyCancel() {
        Camera1Controller.getInstance().pausePreview();
        SdkListener listener = SdkManager.getInstance().getListener();
        if (listener != null) {
            AsyncRunner.run(listener::onCancel);
        }
    }
}
