/*
 * Uploads a recorded liveness video and turns the server's verdict into SDK callbacks. uploadVideo
 * reads the file on a pool thread, gzips it and AES-encrypts it with a key and iv cut from a fresh
 * uuid. On success it hands the Base64 JSON to uploadVideoBase64, which is also the entry point
 * for data already encoded as URL type. uploadVideoBase64 posts the video with the app key, the
 * auth token and the session id stored by the actions request. handleVideoResult then either
 * delivers the returned token to the SdkListener or maps the error code to a localized message.
 */
package alive.detect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import alive.core.AliveDetectedApp;
import sdk.callback.SdkListener;
import sdk.callback.TaskListener;
import com.sdk.alive.camera.VideoFileReader;
import alive.code.AliveErrorCode;
import alive.code.ResultCodeChecker;
import sdk.config.SdkConfiguration;
import sdk.manager.CallbackDispatcher;
import sdk.manager.SdkManager;
import app.util.HeaderBuilder;
import app.util.UuidUtils;
import app.dornetia.async.ThreadPools;
import app.common.Logger;
import app.common.Pair;
import app.common.PrefsHelper;
import app.device.CryptoUtils;
import app.http.HttpClient;
import app.http.RequestConfig;
import app.http.RequestListener;

import com.chuanglan.alivedetected.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetectApiModel {

    private static volatile VideoDetectApiModel instance;

    private VideoDetectApiModel() {

    }

    public static VideoDetectApiModel getInstance() {
        if (instance == null) {
            synchronized (VideoDetectApiModel.class) {
                if (instance == null) {
                    instance = new VideoDetectApiModel();
                }
            }
        }
        return instance;
    }

    // ---- error logic ----

    private void showErrorFor(String code) {
        // Known server codes map to specific string resources; any other code falls back to the
        // network-error text, and the original code is still the one reported.
        Context context = AliveDetectedApp.getContext();
        int resId;
        switch (code) {
            case "216501":
                resId = R.string.sdk_alive_detect_not_face;
                break;
            case "216507":
                resId = R.string.sdk_alive_detect_multiple_faces;
                break;
            case "216434":
                resId = R.string.sdk_alive_detect_not_match;
                break;
            case "000318":
                resId = R.string.sdk_alive_detect_no_money;
                break;
            case "216908":
                resId = R.string.sdk_alive_detect_face_blur;
                break;
            default:
                resId = R.string.sdk_alive_detect_network_error;
                break;
        }
        String message = context.getString(resId);
        reportError(code, message);
    }

    private void reportError(String code, String message) {
        CallbackDispatcher.notifyError(code, message);
    }

    // ---- Success logic ----

    private void handleVideoResult(String result) {
        // Sent before parsing, so callers see the completion message even when the reply turns out
        // to be an error.
        CallbackDispatcher.notifyMessage("检测完成");

        try {
            JSONObject resultObject = new JSONObject(result);
            String code = resultObject.optString("code");
            String message = resultObject.optString("message");
            if (ResultCodeChecker.isSuccess(code)) {
                // On success the data field is taken as the token; when no SdkListener is set, the
                // token is not delivered anywhere.
                String finalToken = resultObject.optString("data");

                SdkListener listener = SdkManager.getInstance().getListener();
                if (listener != null) {
                    listener.onToken(finalToken);
                }
            } else {
                // server return for error code
                showErrorFor(code);
            }
        } catch (Exception e) {
            Logger.logError("VideoDetectApiModel", "Exception: " + e.toString());
            AliveErrorCode error = AliveErrorCode.RESPONSE_DATA_PARSE_ERROR;
            reportError(String.valueOf(error.getCode()), error.getMessage());
        }
    }

    // ---- Upload logic ----

    /**
     * Upload video.
     *
     * @param videoFilePath video file path
     */
    public void uploadVideo(final String videoFilePath, final TaskListener listener) {
        // An empty path is reported as a video parse error, and no background task is started.
        if (TextUtils.isEmpty(videoFilePath)) {
            AliveErrorCode error = AliveErrorCode.VIDEO_PARSE_ERROR;
            CallbackDispatcher.notifyError(String.valueOf(error.getCode()), error.getMessage());
            return;
        }

        ThreadPools.NamedRunnable action = new ThreadPools.NamedRunnable("onlineVideoAliveDetectToBase64") {
            @Override
            public void execute(Pair<Integer, String> pair) {
                // The key is the uuid's first 16 characters and the iv is the remainder; the full
                // uuid goes into randoms so that the same value accompanies the payload.
                String uuid = UuidUtils.generateUuid();
                String key = uuid.substring(0, 16);
                String iv = uuid.substring(16);
                try {
                    byte[] videoBytes = VideoFileReader.readBytes(videoFilePath);

                    // The bytes are gzipped before encryption, and the ciphertext is then Base64
                    // encoded.
                    byte[] content = CryptoUtils.aesEncrypt(CryptoUtils.gzipBytes(videoBytes), key, iv);

                    String videoBase64 = Base64.encodeToString(content, Base64.DEFAULT);

                    Map<String, String> map = new HashMap<>();
                    map.put("base64", videoBase64);
                    map.put("randoms", uuid);
                    JSONObject requestData = new JSONObject(map);
                    // The pair carries HTTP_OK plus the JSON on success, or HTTP_INTERNAL_ERROR
                    // plus the exception text when reading fails; onTaskFinished branches on it.
                    pair.set(HttpURLConnection.HTTP_OK, requestData.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    pair.set(HttpURLConnection.HTTP_INTERNAL_ERROR, e.toString());
                }
                // Runs after encoding, whether or not the file read succeeded.
                if (listener != null) {
                    listener.execute();
                }
            }

            @Override
            public void onTaskFinished(long timeSpent, Pair<Integer, String> pair) {
                // Only HTTP_OK goes on to the upload; otherwise the status code and the exception
                // text are reported as the error.
                if (pair.key == HttpURLConnection.HTTP_OK) {
                    uploadVideoBase64("BASE64", pair.value);
                } else {
                    CallbackDispatcher.notifyError(String.valueOf(pair.key), pair.value);
                }
            }
        };
        ThreadPools.execute(action);
    }

    /**
     * Upload video.
     *
     * @param videoType       video type, "URL" or "BASE64"
     * @param videoBase64Json video data of base64 wrap with a json format string
     */
    public void uploadVideoBase64(String videoType, String videoBase64Json) {
        CallbackDispatcher.notifyMessage("检测中...");
        // The progress text and the cancel notice go out before any parsing or network work.
        CallbackDispatcher.notifyCancel();

        String uuid = "";
        String videoBase64 = "";
        // If the JSON cannot be parsed, uuid and video stay empty and the request is still sent
        // with them.
        try {
            JSONObject jsonObject = new JSONObject(videoBase64Json);
            videoBase64 = jsonObject.optString("base64");
            uuid = jsonObject.optString("randoms");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SdkConfiguration config = SdkManager.getInstance().getConfiguration();

        // The token here comes from the configuration, not from SdkManager's status info.
        String authToken = config != null ? config.getAuthToken() : "";

        // This is the session id saved by RandomActionApiModel; if no actions request has
        // succeeded, the empty default is sent.
        String sessionId = PrefsHelper.getString(AliveDetectedApp.getContext(), "alive_detected_session_id", "");

        String appKey = AliveDetectedApp.getAppId();

        Map<String, Object> body = HeaderBuilder.newHashMap(6);
        body.put("app_key", appKey);
        body.put("auth_token", authToken);
        body.put("platform_type", 2);
        body.put("video_type", videoType);
        body.put("session_id", sessionId);
        body.put("video", videoBase64);


        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setAsync(true);
        requestConfig.setConnectTimeout(30_000);
        requestConfig.setReadTimeout(30_000);

        // The headers are built from the same uuid that produced the key and the iv.
        Map<String, Object> header = HeaderBuilder.buildHeaders(uuid);

        HttpClient httpClient = new HttpClient(AliveDetectedApp.getServer() + "/identity_auth/faceAlive/v3/videoVerify");
        httpClient.postWithHeaders(body, header, requestConfig, new RequestListener() {
            @Override
            public void onSuccess(String responseText) {
                Logger.logDebug("VideoDetectApiModel", "uploadVideoBase64() -> json: " + responseText);
                // notifyTimeout is sent on both success and error, before the result is handled.
                CallbackDispatcher.notifyTimeout();
                handleVideoResult(responseText);
            }

            @Override
            public void onError(int code, String message) {
                Logger.logError("VideoDetectApiModel", "onFailure():call=" + message);
                CallbackDispatcher.notifyTimeout();
                AliveErrorCode error = AliveErrorCode.NETWORK_EXCEPTION;
                reportError(String.valueOf(error.getCode()), error.getMessage());
            }
        });
    }
}
