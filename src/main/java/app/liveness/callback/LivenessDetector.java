/*
 * Turns detection callbacks into LivenessListener events delivered on the main thread. init must
 * run first to store the token, replace the expected motions and set the listener; with no
 * listener every event is dropped. Ready frames become an encrypted JSON result, and face changes
 * become step numbers from ConfigUtil based on the motion's position in the expected list.
 */
package app.liveness.callback;

import android.os.Handler;
import android.os.Looper;

import app.detector.callback.DetectionListener;
import app.detector.frame.FrameData;
import app.detector.motion.DetectionError;
import app.detector.motion.Motion;
import app.liveness.config.LivenessConfig;
import app.liveness.model.ImageData;
import app.liveness.util.CipherUtil;
import app.liveness.util.ConfigUtil;
import app.liveness.util.CryptoUtil;
import app.liveness.util.EncodeUtil;
import app.liveness.util.NonceProvider;
import app.liveness.util.SessionKeyUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class LivenessDetector implements DetectionListener {


    private LivenessListener listener = null;
    /**
     * Copy owned by this object; init clears and refills it, so later edits to the caller's list
     * don't reach it.
     */
    private ArrayList<Motion> verifyFrames = new ArrayList<>();

    private String orderNo;
    private String token;


    public void init(String orderNo, String token, ArrayList<Motion> detectModel, LivenessListener listener) {


        this.orderNo = orderNo;
        this.token = token;

        if (verifyFrames.size() != 0) {
            verifyFrames.clear();
        }
        verifyFrames.addAll(detectModel);
        this.listener = listener;

    }

    @Override
    public void onDetectionStart() {
        notifyStart();
    }

    @Override
    public void onFrameProgress(int progress) {
        notifyProgress(progress);
    }

    @Override
    public void onFramesReady(FrameData[] frames) {
        try {
            ImageData imageData = new ImageData();
            // Only the first frame is used; a null or empty array throws, and the catch turns that
            // into RESULT_CODE_IMAGE_FAILED.
            imageData.imageBytes = frames[0].getBytes();
            imageData.imageLength = frames[0].getBytes().length;

            String encodedImage = EncodeUtil.encode(imageData.imageBytes, 2);

            JSONObject json = new JSONObject();
            json.put("image", encodedImage);
            json.put("token", this.token);
            String dataString = json.toString();

            // A new nonce per call; K is the first 16 characters of the derived string and V the
            // rest, so it needs at least 16 characters or substring throws and the failure result
            // is sent.
            String N = NonceProvider.generate();
            String KV = SessionKeyUtil.derive(N);

            String K = KV.substring(0, 16);
            String V = KV.substring(16);
            byte[] eKey = N.getBytes();
            String eValue = LivenessConfig.PUBLIC_KEY;
            // Only the nonce bytes use the public key; the image-and-token JSON is encrypted with
            // K and V.
            String authCode = CryptoUtil.encrypt(eKey, CryptoUtil.loadPublicKey(eValue));
            String encryptStr = CipherUtil.encrypt(dataString, K, V);

            JSONObject jsonRes = new JSONObject();
            jsonRes.put("imageData", encryptStr);
            jsonRes.put("authenticationCode", authCode);

            // Success code 1000, with the JSON of imageData and authenticationCode as the message.
            notifyResult(1000,jsonRes.toString());
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(LivenessConfig.RESULT_CODE_IMAGE_FAILED,"获取图片失败");
        }
    }

    @Override
    public void onDetectionFailed(Motion frame, DetectionError state,float progress) {
        notifyError(state.getCode(), state.getMessage());
    }

    @Override
    public void onFaceChanged(Motion cur, float progress) {
        // Keeps the last position whose type matches cur, defaulting to 0: expected types A, B, C
        // with cur B gives onStep(getStep(B), 1). The list must be non-empty, since index 0 is
        // read without a match.
        int verifyIndex = 0;
        if (verifyFrames != null && verifyFrames.size() > 0) {
            for (int i = 0; i < verifyFrames.size(); i++) {
                if (verifyFrames.get(i).getType() == cur.getType()) {
                    verifyIndex = i;
                }
            }
        }
        int step = ConfigUtil.getStep(verifyFrames.get(verifyIndex).getType());
        notifyStep(step, verifyIndex);
    }

    @Override
    public void onFaceLost(Motion frame) {
        notifyStep(ConfigUtil.getStep(5001), 1);
    }

    /**
     * Each notify method checks the listener before posting and again on the main thread through
     * getListener, as init may change it before the runnable runs.
     */
    private void notifyStart() {
        if (listener != null) {
            runOnMainThread(new Runnable() {         //主线程执行
                @Override
                public void run() {
                    if (getListener(LivenessDetector.this) != null) {
                        getListener(LivenessDetector.this).onStart();
                    }
                }
            });
        }
    }

    private void notifyProgress(final int process) {
        if (this.listener != null) {
            runOnMainThread(new Runnable() {         //主线程执行
                @Override
                public void run() {
                    if (getListener(LivenessDetector.this) != null) {
                        getListener(LivenessDetector.this).onProgress(process);
                    }
                }
            });
        }
    }

    private void notifyStep(final int cur, final int all) {
        if (this.listener != null) {
            runOnMainThread(new Runnable() {         //主线程执行
                @Override
                public void run() {
                    if (getListener(LivenessDetector.this) != null) {
                        getListener(LivenessDetector.this).onStep(cur, all);
                    }
                }
            });
        }
    }


    private void notifyError(final int code, final String msg) {
        if (this.listener != null) {
            runOnMainThread(new Runnable() {         //主线程执行
                @Override
                public void run() {
                    if (getListener(LivenessDetector.this) != null) {
                        getListener(LivenessDetector.this).onError(code, msg);
                    }
                }
            });
        }
    }

    private void notifyResult(final int code, final String msg) {
        if (this.listener != null) {
            runOnMainThread(new Runnable() {         //主线程执行
                @Override
                public void run() {
                    if (getListener(LivenessDetector.this) != null) {
                        getListener(LivenessDetector.this).onResult(code, msg);
                    }
                }
            });
        }
    }

    public static LivenessListener getListener(LivenessDetector detector) {
        return detector.listener;
    }

    private void runOnMainThread(Runnable r) {
        // On the main thread the callback runs at once, before the notify method returns; from any
        // other thread, even one without a Looper, it is posted to the main looper via a new
        // Handler.
        if (android.os.Looper.getMainLooper() == Looper.myLooper()) {
            // Already on the same thread
            r.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(r);
        }
    }

}
