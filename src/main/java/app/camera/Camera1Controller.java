/*
 * Owns one legacy-API camera for a single attached activity and passes its preview stream to a
 * registered FrameCallback as throttled NV21 frames. attachActivity records the activity and
 * registers for lifecycle events. startPreview opens the camera and installs previewCallback, and
 * each preview frame then goes through handleFrame to the listener. Pausing the tracked activity
 * releases the camera; destroying it also clears the listener, stops the timeout timer, releases
 * the online detection model and unregisters. The camera, activity, preview size and frame counter
 * are instance state shared by all of these calls.
 */
package app.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;

import alive.code.DetectState;
import alive.detect.OnlineAliveDetectedApiModel;
import alive.detect.TimeoutDetectApiModel;
import app.common.Logger;
import app.lifecycle.ActivityListener;
import app.lifecycle.ActivityTracker;
import sdk.callback.CameraSizeSelector;
import sdk.config.SdkConfiguration;
import sdk.manager.SdkManager;

import java.io.IOException;

/**
 * A lazily created singleton that is also an ActivityListener, so ActivityTracker can deliver
 * pause and destroy events for the attached activity.
 */
public class Camera1Controller extends ActivityListener {
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile Camera1Controller instance = null;
    private Activity activity;
    private Camera camera;
    private int cameraId;
    private Camera.Size previewSize;
    /**
     * Throttling counter; releaseCamera resets it to zero, so the first frame after the camera is
     * reopened is delivered.
     */
    private int frameCount;

    public interface FrameCallback {
        void onFrame(byte[] data);
    }

    private FrameCallback frameCallback;
    private Camera.PreviewCallback previewCallback;

    private Camera1Controller() {
        // Built once, so startPreview and reconnectCamera install the same callback object.
        previewCallback = (data, cam) -> handleFrame(data);
    }

    /**
     * If the configuration is null, previewSize keeps its previous value; while it is null,
     * handleFrame drops every frame.
     */
    private void setupPreviewSize(Camera camera) {
        SdkConfiguration configuration = SdkManager.getInstance().getConfiguration();
        if (configuration != null) {
            CameraSizeSelector sizeSelector = configuration.getSizeSelector();
            if (sizeSelector != null) {
                this.previewSize = sizeSelector.selectSize(camera);
            } else {
                Logger.logError("Camera1Api", "iCameraConfig is null, please call setICameraConfig() method!");
            }
        }
    }

    private void handleFrame(byte[] data) {
        // When not recording, frames numbered 0, 8, 16 and so on pass; while recording, the
        // counter does not advance because the && short-circuits.
        if (data != null && this.previewSize != null) {
            // Unless sampling is enabled, only every 8th frame is passed on
            if (!DetectState.videoRecording.get() && frameCount++ % 8 != 0) {
                return;
            }
            // Example: a 640x480 preview expects 640*480*1.5 = 460800 bytes, and a buffer of any
            // other length is dropped.
            double length = data.length;
            Camera.Size size = this.previewSize;
            // Only frames of the full NV21 size (width * height * 1.5) are delivered
            if (length != size.width * size.height * 1.5) {
                return;
            }
            // Read into a local once, so a concurrent setFrameListener(null) cannot clear it
            // between the null check and the call.
            FrameCallback callback = this.frameCallback;
            if (callback != null) {
                callback.onFrame(data);
            }
        }
    }

    public static Camera1Controller getInstance() {
        if (instance == null) {
            synchronized (Camera1Controller.class) {
                if (instance == null) {
                    instance = new Camera1Controller();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onDestroyed(Activity activity) {
        // Acts only on the activity given to attachActivity; events from other activities are
        // ignored.
        if (this.activity != null && this.activity == activity) {
            this.frameCallback = null;
            // With activity cleared, startPreview returns early until attachActivity is called
            // again.
            this.activity = null;
            TimeoutDetectApiModel.getInstance().stopTimer();
            OnlineAliveDetectedApiModel.getInstance().release();
            SdkManager.getInstance().clearListener();
            ActivityTracker.removeActivityListener(this);
        }
    }

    @Override
    public void onPaused(Activity activity) {
        if (this.activity != null && this.activity == activity) {
            releaseCamera();
        }
    }

    /**
     * Resets the frame counter, then removes the callback before stopping the preview so teardown
     * sends no further frames to handleFrame; with no camera open, only the counter is reset and
     * the log line written.
     */
    public void releaseCamera() {
        this.frameCount = 0;
        if (this.camera != null) {
            try {
                this.camera.setPreviewCallback(null);
                this.camera.stopPreview();
            } catch (Throwable th) {
                Logger.logError("Camera1Api", "Throwable2: " + th.toString());
                th.printStackTrace();
            } finally {
                // Released even when stopping the preview threw, so the device is not left held.
                this.camera.release();
                this.camera = null;
            }
        }
        Logger.logDebug("Camera1Api", "相机预览关闭了");
    }

    /**
     * Releases any open camera, stores the activity, sets the id that startPreview passes to
     * Camera.open, and registers this controller with ActivityTracker for lifecycle callbacks.
     */
    public void attachActivity(Activity activity) {
        if (this.camera != null) {
            releaseCamera();
        }
        this.activity = activity;
        this.cameraId = 1;
        ActivityTracker.addActivityListener(this);
    }

    /**
     * Needs attachActivity first, or it only logs and returns; any Throwable while opening or
     * configuring is logged and swallowed, so callers get no failure signal.
     */
    public void startPreview(SurfaceHolder surfaceHolder) {
        try {
            if (this.activity == null) {
                Logger.logDebug("Camera1Api", "surfaceHolder 初始化太早了");
                return;
            }
            if (this.camera != null) {
                releaseCamera();
            }
            this.camera = Camera.open(this.cameraId);
            CameraEvents.reportCameraOpened(this.activity, this.cameraId, this.camera);
            // The size is picked after opening because the selector is given the open camera.
            setupPreviewSize(this.camera);
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.setPreviewCallback(this.previewCallback);
            this.camera.startPreview();
            Logger.logDebug("Camera1Api", "相机预览打开了");
        } catch (Throwable th) {
            Logger.logError("Camera1Api", "Throwable1: " + th.toString());
            th.printStackTrace();
        }
    }

    public void setFrameListener(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public Camera.Size getPreviewSize() {
        return this.previewSize;
    }

    /**
     * Reinstalls previewCallback before Camera.reconnect; only IOException is caught, so runtime
     * exceptions reach the caller.
     */
    public void reconnectCamera() {
        try {
            if (this.camera != null) {
                this.camera.setPreviewCallback(this.previewCallback);
                this.camera.reconnect();
            }
        } catch (IOException e) {
            Logger.logError("Camera1Api", "IOException: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Unlike releaseCamera, this and pausePreview keep the camera open and the preview callback
     * installed, and only start or stop the preview.
     */
    public void resumePreview() {
        try {
            if (this.camera != null) {
                this.camera.startPreview();
            }
        } catch (Throwable th) {
            Logger.logError("Camera1Api", "Throwable3: " + th.toString());
            th.printStackTrace();
        }
    }

    public void pausePreview() {
        try {
            if (this.camera != null) {
                this.camera.stopPreview();
            }
        } catch (Throwable th) {
            Logger.logError("Camera1Api", "Throwable4: " + th.toString());
            th.printStackTrace();
        }
    }
}
