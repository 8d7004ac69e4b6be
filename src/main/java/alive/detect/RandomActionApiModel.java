/*
 * Asks the server for a set of liveness actions and turns the reply into OnlineAliveBean prompts.
 * requestRandomActions works out the action count and posts it with the auth token and security
 * level. On success it stores the returned session id in preferences for the later video upload,
 * passes the action list to parseActions and then reports the parsed count to the
 * ProgressListener. Every failure path clears DetectState.timeoutFlag before reporting an error
 * through CallbackDispatcher.
 */
package alive.detect;

import alive.core.AliveDetectedApp;
import sdk.callback.ProgressListener;
import alive.code.AliveErrorCode;
import alive.code.DetectState;
import alive.code.ResultCodeChecker;
import sdk.config.OnlineAliveBean;
import sdk.config.StatusInfo;
import sdk.manager.CallbackDispatcher;
import sdk.manager.SdkManager;
import app.util.HeaderBuilder;
import app.common.Logger;
import app.common.PrefsHelper;
import app.http.HttpClient;
import app.http.RequestConfig;
import app.http.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class RandomActionApiModel {

    private static volatile RandomActionApiModel instance;

    /**
     * Number of actions parsed from the last successful reply; this is the value the
     * ProgressListener receives.
     */
    private int actionCount;

    private RandomActionApiModel() {

    }

    public static RandomActionApiModel getInstance() {
        if (instance == null) {
            synchronized (RandomActionApiModel.class) {
                if (instance == null) {
                    instance = new RandomActionApiModel();
                }
            }
        }
        return instance;
    }

    // ---- Logic methods ----

    /**
     * Parse json array of actions.
     */
    private void parseActions(JSONArray arr) {
        // A null array returns before actionCount or the bean listeners are touched.
        if (arr == null) {
            return;
        }
        // actions list
        List<OnlineAliveBean> aliveDetectBeans = new ArrayList<>();

        // init actions data
        int length = arr.length();
        for (int i = 0; i < length; i++) {
            String actionCode = arr.optString(i);

            OnlineAliveBean uaDetectBean = new OnlineAliveBean();
            uaDetectBean.setCode(actionCode);
            // A code outside this switch still becomes a bean with its code set but no message,
            // and it still counts toward actionCount.
            switch (actionCode) {
                case "0":
                    uaDetectBean.setMessage("请眨眼");
                    break;
                case "4":
                    uaDetectBean.setMessage("请抬头");
                    break;
                case "5":
                    uaDetectBean.setMessage("请低头");
                    break;
                case "7":
                    uaDetectBean.setMessage("请摇头");
                    break;
                case "6":
                    uaDetectBean.setMessage("请张嘴");
                    break;
            }
            aliveDetectBeans.add(uaDetectBean);
        }

        // init action size
        actionCount = aliveDetectBeans.size();

        CallbackDispatcher.notifyAliveBeans(aliveDetectBeans);
    }

    private int randomActionCount() {
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2, the modulo keeps that value, and adding 1 gives a count
        // from 1 to 3.
        int n = random.nextInt(3);
        int i = n % 3;
        return i + 1;
    }

    private void reportNetworkError() {
        AliveErrorCode error = AliveErrorCode.NETWORK_EXCEPTION;
        CallbackDispatcher.notifyError(String.valueOf(error.getCode()), error.getMessage());
    }

    // ---- exposed method ----

    /**
     * Request random actions from server
     */
    public void requestRandomActions(ProgressListener listener) {

        // The count, token and security level come from SdkManager's current status, so the
        // configuration must be set before this call.
        StatusInfo statusInfo = SdkManager.getInstance().toStatusInfo();
        int securityLevel = statusInfo.getSecurityLevel();
        String authToken = statusInfo.getAuthToken();
        int requestedCount = statusInfo.getActionCount();

        //4：随机1~3个
        final int number = requestedCount == 4 ? randomActionCount() : requestedCount;

        String appKey = AliveDetectedApp.getAppId();

        Map<String, Object> body = HeaderBuilder.newHashMap(3);
        body.put("app_key", appKey);
        body.put("auth_token", authToken);
        body.put("platform_type", 2);
        // actions_count is sent as a string, while security_level and platform_type stay integers.
        body.put("actions_count", String.valueOf(number));
        body.put("security_level", securityLevel);

        Map<String, Object> header = new HashMap<>(1);
        header.put("Content-Type", "application/json");

        RequestConfig config = new RequestConfig();
        config.setAsync(true);
        config.setConnectTimeout(10_000);
        config.setReadTimeout(10_000);

        HttpClient httpClient = new HttpClient(AliveDetectedApp.getServer() + "/identity_auth/faceAlive/v3/actions");
        httpClient.postWithHeaders(body, header, config, new RequestListener() {
            @Override
            public void onSuccess(String responseText) {
                Logger.logDebug("RandomActionApiModel", "getRandomVerifyCode() -> json: " + responseText);
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if (ResultCodeChecker.isSuccess(code)) {
                        // getJSONObject throws when data is missing; that lands in the catch below
                        // as a parse error rather than as a server error.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String sessionId = data.optString("session_id");
                        // VideoDetectApiModel.uploadVideoBase64 reads this back under the same
                        // key, so this request must succeed before the video upload if that upload
                        // is to carry a session id.
                        PrefsHelper.putString(AliveDetectedApp.getContext(), "alive_detected_session_id", sessionId);

                        JSONArray arr = data.optJSONArray("actions");
                        parseActions(arr);

                        // Progress is announced again with the current count before the listener
                        // starts detection.
                        CallbackDispatcher.notifyProgress(DetectState.progressCount.get());

                        if (listener != null) {
                            // For OnlineAliveDetectedApiModel this is onActionsReady, which starts
                            // recording for this many actions.
                            listener.onProgress(actionCount);
                        }
                    } else {
                        // Clearing timeoutFlag lets the timer in TimeoutDetectApiModel report
                        // finish once its limit is reached.
                        DetectState.timeoutFlag.set(false);
                        CallbackDispatcher.notifyError(code, message);
                    }
                } catch (Exception e) {
                    Logger.logError("RandomActionApiModel", "getRandomActions() -> Exception: " + e.toString());
                    DetectState.timeoutFlag.set(false);
                    AliveErrorCode error = AliveErrorCode.RESPONSE_DATA_PARSE_ERROR;
                    CallbackDispatcher.notifyError(String.valueOf(error.getCode()), error.getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                DetectState.timeoutFlag.set(false);
                Logger.logError("RandomActionApiModel", "onFailure():call=" + message);
                reportNetworkError();
            }
        });
    }
}
