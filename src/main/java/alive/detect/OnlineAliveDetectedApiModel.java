/*
 * Drives one online liveness session from setup to video submission. request validates the
 * configuration, resets DetectState, registers this object for camera frames and starts the
 * timeout timer. Each frame then goes to FaceDetectApiModel, whose listener either forwards frames
 * to the detector or, on stop, asks RandomActionApiModel for actions. When the action count
 * arrives, the detector is built for the preview size and started for a duration derived from that
 * count; it reports elapsed seconds and finally a video path back here. The video is handed to an
 * app SubmitHandler or uploaded through VideoDetectApiModel.
 */
package alive.detect;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.util.Base64;

import sdk.callback.ConfigRequestService;
import sdk.callback.FrameListener;
import sdk.callback.ResponseCallback;
import sdk.callback.SdkListener;
import sdk.callback.ValueListener;
import sdk.callback.SubmitHandler;
import app.camera.Camera1Controller;
import app.check.CheckerFactory;
import alive.code.DetectState;
import sdk.config.SdkConfiguration;
import sdk.manager.CallbackDispatcher;
import sdk.manager.SdkManager;
import app.util.UuidUtils;
import com.sdk.alive.video.FrameProcessor;
import com.sdk.alive.video.HighApiFrameProcessor;
import com.sdk.alive.video.LegacyFrameProcessor;
import app.common.Logger;
import app.device.CryptoUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class OnlineAliveDetectedApiModel implements
        ConfigRequestService,
        Camera1Controller.FrameCallback,
        ValueListener,
        ResponseCallback {

    private static volatile OnlineAliveDetectedApiModel instance;

    /**
     * Created lazily by initDetector and kept until release sets it to null, so a new preview size
     * only takes effect after release.
     */
    private FrameProcessor detector;

    private OnlineAliveDetectedApiModel() {

    }

    public static OnlineAliveDetectedApiModel getInstance() {
        if (instance == null) {
            synchronized (OnlineAliveDetectedApiModel.class) {
                if (instance == null) {
                    instance = new OnlineAliveDetectedApiModel();
                }
            }
        }
        return instance;
    }

    // ---- Logic methods ----

    private int calculateDuration(int actionSize) {
        // Duration is actionSecond times the action count, e.g. 3 actions at 2 s each give 6 s;
        // without a configuration it is a flat 6 s whatever the count.
        SdkConfiguration sdkConfiguration = SdkManager.getInstance().getConfiguration();
        if (sdkConfiguration != null) {
            int actionSecond = sdkConfiguration.getActionSecond();
            Logger.logDebug("OnlineAliveDetectedApiModel", "actionSecond: " + actionSecond + "," + "actionSize: " + actionSize);
            return actionSecond * actionSize;
        }
        return 6;
    }

    private void initDetector() {
        if (detector != null) {
            return;
        }
        Camera.Size previewSize = Camera1Controller.getInstance().getPreviewSize();
        // The processor is chosen by API level: HighApiFrameProcessor from Android O up,
        // LegacyFrameProcessor below; both take the preview size and report back to this object as
        // ValueListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            detector = new HighApiFrameProcessor(previewSize.width, previewSize.height, this);
        } else {
            detector = new LegacyFrameProcessor(previewSize.width, previewSize.height, this);
        }
    }

    private void stopDetection() {
        if (detector != null) {
            detector.stop();
        }
    }

    // ---- FrameCallback method ----

    @Override
    public void onFrame(final byte[] data) {
        FaceDetectApiModel.getInstance().detectPicture(data, new FrameListener() {
            @Override
            public void onStop() {
                requestRandomActions();
            }

            @Override
            public void onFrame(byte[] frame) {
                pushFrame(frame);
            }
        });
    }

    // ---- ValueListener method ----

    @Override
    public void onValue(int value) {
        Logger.logDebug("OnlineAliveDetectedApiModel", String.format(Locale.CHINA, "已录制：%d秒", value));
        int actionSecond = SdkManager.getInstance().getConfiguration().getActionSecond();
        // value is the number of seconds recorded so far; each whole multiple of actionSecond
        // advances the shared progress count. For example, with 2 s per action the ticks at 2, 4
        // and 6 s give progress 1, 2 and 3, and the tick at 0 is skipped.
        if (value != 0 && value % actionSecond == 0) {
            DetectState.progressCount.set(DetectState.progressCount.get() + 1);
            CallbackDispatcher.notifyProgress(DetectState.progressCount.get());
        }
    }

    // ---- Recording result ----

    /**
     * Hand the recorded video to the app's handler if one is set, otherwise upload it.
     */
    @Override
    public void onValue(String videoPath) {
        // Both flags are cleared before the video is handed off, so onActionsReady can start a new
        // detection afterwards.
        DetectState.busy.set(false);
        DetectState.videoRecording.set(false);
        SubmitHandler videoHandler = SdkManager.getInstance().getSubmitHandler();
        if (videoHandler != null) {
            videoHandler.submit(videoPath, this);
        } else {
            startVideoFlow(videoPath);
        }
    }

    // ---- ConfigRequestService method ----

    @Override
    public void request(SdkConfiguration configuration, SdkListener listener) {
        SdkManager.getInstance().setConfiguration(configuration);
        SdkManager.getInstance().setListener(listener);

        if (configuration == null) {
            CallbackDispatcher.notifyError(String.valueOf(22222), "SdkConfiguration is null, please create SdkConfiguration object when call OnlineAliveDetectorApi.getInstance().start() method!");
            return;
        }

        int liveness = 1;
        // When CheckerFactory.create returns false, setup ends without any callback from this
        // method.
        boolean canInit = CheckerFactory.create(liveness);
        if (!canInit) {
            return;
        }

        WeakReference<Activity> activityRef = configuration.getActivityRef();
        if (activityRef.get() == null) {
            CallbackDispatcher.notifyError(String.valueOf(22222), "Activity is null!");
            return;
        }

        // reset all status.
        DetectState.reset();

        // Frames only reach onFrame after setFrameListener, and the state reset above runs first
        // so progress and flags from an earlier session do not carry into this one.
        Camera1Controller.getInstance().setFrameListener(this);
        Camera1Controller.getInstance().attachActivity(activityRef.get());

        CallbackDispatcher.notifyReady();
        TimeoutDetectApiModel.getInstance().startTimer();
    }

    public void release() {
        if (detector != null) {
            detector.close();
            detector = null;
        }
    }

    // ---- ResponseCallback method ----

    @Override
    public void onFailed(int status, String message) {
        CallbackDispatcher.notifyError(String.valueOf(status), message);
    }

    @Override
    public void onSuccess(String data) {
        Logger.logDebug("OnlineAliveDetectedApiModel", "onSuccess() -> url: " + data);

        // Detection stops before encryption. data is AES-encrypted with the first 16 characters of
        // a fresh uuid as key and the remainder as iv, and the uuid travels alongside under
        // randoms; this needs a uuid of at least 16 characters.
        stopDetection();

        String uuid = UuidUtils.generateUuid();
        String key = uuid.substring(0, 16);
        String iv = uuid.substring(16);

        byte[] content = CryptoUtils.aesEncrypt(data.getBytes(), key, iv);
        String videoBase64 = Base64.encodeToString(content, Base64.DEFAULT);

        Map<String, String> map = new HashMap<>();
        map.put("base64", videoBase64);
        map.put("randoms", uuid);
        JSONObject requestData = new JSONObject(map);
        // Uploaded with type URL, unlike startVideoFlow, whose file upload is sent as BASE64.
        VideoDetectApiModel.getInstance().uploadVideoBase64("URL", requestData.toString());
    }

    // ---- Biz method ----

    /**
     * Get online action codes.
     */
    private void requestRandomActions() {
        RandomActionApiModel.getInstance().requestRandomActions(this::onActionsReady);
    }

    /**
     * Push bytes frame to detector
     */
    private void pushFrame(byte[] pictureBytes) {
        if (detector != null) {
            detector.process(pictureBytes);
        }
    }

    private void onActionsReady(int size) {
        // Does nothing while DetectState.busy is set, so a late action reply cannot restart a
        // running detection.
        if (!DetectState.busy.get()) {
            initDetector();
            int duration = calculateDuration(size);
            if (detector != null) {
                detector.start(duration);
            }
        }
    }

    private void startVideoFlow(String videoPath) {
        // The task listener runs stopDetection once the video file has been read and encoded,
        // before the network upload.
        VideoDetectApiModel.getInstance().uploadVideo(videoPath, () -> this.stopDetection());
    }
}
