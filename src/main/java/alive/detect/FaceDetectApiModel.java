/*
 * Checks camera preview frames against a face-quality service one at a time and turns each reply
 * into an on-screen prompt. detectPicture takes each NV21 frame, forwards it to the listener while
 * video is recording, drops it while a check runs or after one has passed, and otherwise turns it
 * into a rotated bitmap on the thread pool. detectFace compresses, encrypts and posts that image,
 * storing the status and body in a shared result pair. onTaskFinished clears the busy flag, and
 * parseFaceJson grades the face and fires CallbackDispatcher events before the prompt is sent as a
 * message.
 */
package alive.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Base64;

import alive.code.AliveErrorCode;
import alive.code.DetectState;
import alive.code.ResultCodeChecker;
import alive.core.AliveDetectedApp;
import app.camera.BitmapUtils;
import app.camera.Camera1Controller;
import app.dornetia.async.ThreadPools;
import app.common.Logger;
import app.common.Pair;
import app.device.CryptoUtils;
import app.http.HttpClient;
import app.http.RequestConfig;
import app.http.RequestListener;
import app.util.HeaderBuilder;
import app.util.UuidUtils;
import sdk.callback.FrameListener;
import sdk.config.SdkConfiguration;
import sdk.manager.CallbackDispatcher;
import sdk.manager.SdkManager;

import com.chuanglan.alivedetected.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectApiModel{

    private volatile static FaceDetectApiModel instance;

    private FaceDetectApiModel() {}

    public static FaceDetectApiModel getInstance() {
        if (instance == null) {
            synchronized (FaceDetectApiModel.class) {
                if (instance == null) {
                    instance = new FaceDetectApiModel();
                }
            }
        }
        return instance;
    }

    /**
     * Grades the first face in a successful reply and returns the prompt to show, firing
     * notifyStatus, notifyStart or notifyError on the way; for an unsuccessful code other than the
     * reset case, the server's own message is returned.
     */
    private String parseFaceJson(String json, FrameListener listener) {
        String message = AliveDetectedApp.getContext().getString(R.string.sdk_alive_detect_tip_start);
        try {
            JSONObject object = new JSONObject(json);
            String code = object.optString("code");
            message = object.getString("message");
            Context context = AliveDetectedApp.getContext();
            if (ResultCodeChecker.isSuccess(code)) {
                JSONObject dataObject = object.getJSONObject("data");
                // Only the first face in face_list is graded; a missing message field, an empty
                // list or a missing data, quality, location or angle object throws JSONException
                // and ends in the parse-error branch.
                JSONObject faceObject = dataObject.getJSONArray("face_list").getJSONObject(0);

                JSONObject qualityObject = faceObject.getJSONObject("quality");
                double completeness = qualityObject.getDouble("completeness");
                double illumination = qualityObject.getDouble("illumination");
                double blur = qualityObject.getDouble("blur");
                JSONObject occlusionObject = qualityObject.getJSONObject("occlusion");
                // optDouble gives NaN for a missing region, and every comparison with NaN is
                // false, so a missing region never counts as occluded below.
                double right_eye = occlusionObject.optDouble("right_eye");
                double left_eye = occlusionObject.optDouble("left_eye");
                double nose = occlusionObject.optDouble("nose");
                double mouth = occlusionObject.optDouble("mouth");
                double left_cheek = occlusionObject.optDouble("left_cheek");
                double chin_contour = occlusionObject.optDouble("chin_contour");
                double right_cheek = occlusionObject.optDouble("right_cheek");

                JSONObject locationObject = faceObject.getJSONObject("location");
                double width = locationObject.getDouble("width");
                double height = locationObject.getDouble("height");

                JSONObject angleObject = faceObject.getJSONObject("angle");
                double yaw = angleObject.getDouble("yaw");
                double pitch = angleObject.getDouble("pitch");
                double roll = angleObject.getDouble("roll");

                // Face box sizes are compared with the preview size, whose sides swap in the
                // uploaded (rotated) image. For a 1280x720 preview the no-face limits are 144 wide
                // and 256 high, and the too-far limits are 360 and 640.
                Camera.Size size = Camera1Controller.getInstance().getPreviewSize();
                if (completeness == 0) { //completeness = 0，说明没检测到人脸
                    // Either side under a fifth of the preview is enough here: with a 1280x720
                    // preview, a box 100 wide fails the 144 limit, giving the start prompt and
                    // status false, while a larger box with zero completeness gets the face
                    // prompt.
                    if (width < (size.height / 5.0f) || height < (size.width /5.0f)) {
                        message = context.getString(R.string.sdk_alive_detect_tip_start);
                        CallbackDispatcher.notifyStatus(false);
                    } else {
                        message = context.getString(R.string.sdk_alive_detect_tip_face);
                    }
                } else {//completeness > 0, 说明检测到人脸
                    //说明已经检测到人脸
                    CallbackDispatcher.notifyStatus(true);

                    // Status true has already been sent once completeness is above zero. Both
                    // sides must be under half the preview for the too-far prompt: with a 1280x720
                    // preview a 300x500 box gets it, but a 400x500 box moves on to the angle
                    // checks because 400 is not under 360.
                    if (width < (size.height / 2.0f) && height < (size.width / 2.0f)) {
                        message = context.getString(R.string.sdk_alive_detect_tip_distance);
                    } else {
                        // 最大角度（大于该值可能检测不到人脸）
                        if (Math.abs(yaw) > 20 ||Math.abs(pitch) > 20 ||Math.abs(roll) > 20) {
                            // Only the first failing check sets the prompt, in the order angle,
                            // light, blur, occlusion; for example, a yaw of -25 has an absolute
                            // value over 20, so the start prompt is shown and status false is sent
                            // even if light and blur are fine.
                            message = context.getString(R.string.sdk_alive_detect_tip_start);
                            CallbackDispatcher.notifyStatus(false);
                        } else if (illumination <= 40) {
                            message = context.getString(R.string.sdk_alive_detect_tip_illumination);
                        } else if (blur >= 0.7) {
                            message = context.getString(R.string.sdk_alive_detect_tip_blur);
                        } else if (left_eye > 0.6 || right_eye > 0.6 || nose > 0.7 ||
                                mouth > 0.7 ||left_cheek > 0.5 || right_cheek > 0.5 ||
                                chin_contour > 0.5) {
                            //遮挡
                            message = context.getString(R.string.sdk_alive_detect_tip_occlusion);
                        } else { //符合条件
                            message = context.getString(R.string.sdk_alive_detect_tip_ok);
                            // While this flag stays true, detectPicture drops every later frame,
                            // so a passing frame ends the picture stage; notifyStart follows and
                            // the listener is told to stop.
                            DetectState.picDetectSuccess.set(true);
                            CallbackDispatcher.notifyStart();
                            if (listener != null) {
                                listener.onStop();
                            }
                        }
                    }
                }

            } else {
                // This code is not reported as an error; it resets the prompt to start and sends
                // status false, so later frames are checked again.
                if ("222202".equals(code)) {
                    //重置检测状态
                    message = context.getString(R.string.sdk_alive_detect_tip_start);
                    CallbackDispatcher.notifyStatus(false);
                } else {
                    CallbackDispatcher.notifyError(code, message);
                }
            }
        } catch (JSONException e) {
            Logger.logError("FaceDetectApiModel", "Exception: " + e.toString());
            message = AliveDetectedApp.getContext().getString(R.string.sdk_alive_detect_tip_parse_fail);
            // A malformed reply is reported with the SDK's parse error code and its fixed message,
            // while the caller gets the parse-failure prompt from resources.
            AliveErrorCode errorCode = AliveErrorCode.RESPONSE_DATA_PARSE_ERROR;
            int code = errorCode.getCode();
            String errorMsg = errorCode.getMessage();
            CallbackDispatcher.notifyError(String.valueOf(code), errorMsg);
        }
        return message;
    }

    /**
     * Runs on the pool thread inside execute: it builds the encrypted request and writes the
     * outcome into result, as code 200 with the body on success, or as the transport's code and
     * message on error.
     */
    private void detectFace(Bitmap bitmap, final Pair<Integer, String> result) {
        String random = UuidUtils.generateUuid();

        //Base64(AES(GZIP(org_image_bytes)))
        String key = random.substring(0, 16);
        // The key is the first 16 characters of one fresh random value and the IV is the rest, so
        // generateUuid must return more than 16 characters; the same value is also passed to
        // buildHeaders for this request.
        String iv = random.substring(16);
        byte[] imgBytes = BitmapUtils.toBytes(bitmap);
        byte[] gzipBytes = CryptoUtils.gzipBytes(imgBytes);
        byte[] aesBytes = CryptoUtils.aesEncrypt(gzipBytes, key, iv);
        String image = Base64.encodeToString(aesBytes, Base64.DEFAULT);

        Map<String, Object> imageMap = new HashMap<>();
        imageMap.put("image", image);
        imageMap.put("image_type", "BASE64");
        imageMap.put("face_field", "quality");

        List<Map<String, Object>> maps = new ArrayList<>();
        maps.add(imageMap);

        Map<String, Object> params = new HashMap<>();
        params.put("app_key", AliveDetectedApp.getAppId());
        String authToken;
        SdkConfiguration configuration = SdkManager.getInstance().getConfiguration();
        if (configuration != null) {
            authToken = configuration.getAuthToken();
        } else {
            authToken = "";
        }
        params.put("auth_token", authToken);
        params.put("platform_type", 2);
        params.put("images", maps);

        String url = AliveDetectedApp.getServer() + "/identity_auth/faceAlive/v3/imageVerify";
        HttpClient httpClient = new HttpClient(url);

        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setConnectTimeout(10000);
        requestConfig.setReadTimeout(10000);
        Map<String, Object> headers = HeaderBuilder.buildHeaders(random);
        // The pair is read in onTaskFinished, so it has to be filled by the time execute returns;
        // unlike the ID-card requests, this config does not call setAsync(true).
        httpClient.postWithHeaders(params, headers, requestConfig, new RequestListener() {
            @Override
            public void onError(int code, String message) {
                Logger.logError("FaceDetectApiModel", "onFailure():call=" + message);
                // The transport's code is kept in the pair; unless it is 200 or 600,
                // onTaskFinished shows the network-failure prompt, and NETWORK_EXCEPTION is also
                // sent as an error here.
                result.set(code, message);
                AliveErrorCode errorCode = AliveErrorCode.NETWORK_EXCEPTION;
                CallbackDispatcher.notifyError(String.valueOf(errorCode.getCode()), errorCode.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                Logger.logDebug("FaceDetectApiModel", "json:" + data);
                result.set(200, data);
            }
        });
    }

    /**
     * Called per preview frame with NV21 bytes; at most one check runs at a time, and frames that
     * arrive while one is running are dropped rather than queued.
     */
    public void detectPicture(final byte[] data, final FrameListener listener) {
        Logger.logDebug("FaceDetectApiModel", "alivePicDetectSuccess: " + DetectState.picDetectSuccess.get() +
                ",alivePicDetecting: " + DetectState.picDetecting.get() + ",aliveVideoRecording: " + DetectState.videoRecording.get());

        // During recording, each frame goes straight to the listener and no face check is made;
        // this test comes before the flag checks below.
        if (DetectState.videoRecording.get()) {
            if (listener != null) {
                listener.onFrame(data);
            }
            return;
        }

        if (DetectState.picDetectSuccess.get() || DetectState.picDetecting.get()) {
            return;
        }
        // Set on the calling thread before the task is queued, so a frame that arrives a moment
        // later already sees the check as running; onTaskFinished clears it.
        DetectState.picDetecting.set(true);

        ThreadPools.execute(new ThreadPools.NamedRunnable("onlineImageAliveDetectRequest") {
            @Override
            public void execute(final Pair<Integer, String> result) {
                try {
                    Camera.Size size = Camera1Controller.getInstance().getPreviewSize();
                    YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    //80--JPG图片的质量[0-100],100最高
                    image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, stream);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                    stream.close();

                    Matrix matrix = new Matrix();
                    // Turning by 270 degrees swaps the sides, so a 1280x720 frame becomes a
                    // 720x1280 image; this is why parseFaceJson compares face width with the
                    // preview height.
                    matrix.postRotate(270);
                    Bitmap rotatedBitmap  = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    detectFace(rotatedBitmap, result);
                } catch (Exception e) {
                    // Any failure in decoding, rotating or building the request is stored as code
                    // 600, which onTaskFinished shows as the preview-failure prompt.
                    result.set(600, e.getMessage());
                }
            }

            @Override
            public void onTaskFinished(long costTime, Pair<Integer, String> result) {
                // Cleared before parsing so the next frame can start a new check; if parsing sets
                // picDetectSuccess, later frames are still dropped.
                DetectState.picDetecting.set(false);
                String message;
                // Code 200 means a body to parse, 600 a local failure, and any other code a
                // transport error; each path ends with notifyMessage carrying the prompt.
                if (result.key == 200) {
                    message = parseFaceJson(result.value, listener);
                } else if (result.key == 600){
                    message = AliveDetectedApp.getContext().getString(R.string.sdk_alive_detect_preview_fail);
                } else {
                    message = AliveDetectedApp.getContext().getString(R.string.sdk_alive_detect_network_failed);
                }
                Logger.logDebug("FaceDetectApiModel", "用时：" + costTime + "毫秒");
                CallbackDispatcher.notifyMessage(message);
            }
        });
    }
}
