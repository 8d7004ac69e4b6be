/*
 * Checks a name and an ID-card number locally and, if both pass, posts them RSA-encrypted to the
 * server's ID-card auth endpoint, together with the app key, package name, package signature and
 * auth token. sendRequest must start the chain, because it stores the caller's ResultCallback in
 * SdkManager and every outcome is delivered through SdkManager rather than returned. Local
 * validation failures go out as a JSON reply through deliverSuccess, server replies go through
 * reportSuccess, and transport errors go through reportFailure with the network-exception code.
 */
package alive.detect;

import android.content.Context;
import android.text.TextUtils;

import alive.core.AliveDetectedApp;
import sdk.callback.ResultCallback;
import sdk.callback.StringRequestService;
import alive.code.AliveErrorCode;
import sdk.manager.SdkManager;
import app.util.HeaderBuilder;
import com.sdk.alive.util.IdCardValidator;
import app.util.RsaUtils;
import app.common.Logger;
import app.device.PackageInfo;
import app.http.HttpClient;
import app.http.RequestConfig;
import app.http.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardVerifyApiModel implements StringRequestService {

    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * the finished object once they skip the lock.
     */
    private static volatile IdCardVerifyApiModel instance;

    private IdCardVerifyApiModel() {

    }

    public static IdCardVerifyApiModel getInstance() {
        if (instance == null) {
            synchronized (IdCardVerifyApiModel.class) {
                if (instance == null) {
                    instance = new IdCardVerifyApiModel();
                }
            }
        }
        return instance;
    }

    // ---- Logic methods ----

    private String toJson(Map<String, Object> map) {
        // Copies each map entry into a JSON object; an entry that put rejects is logged and left
        // out, while the rest are still serialized.
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    private void reportFailure(String reason) {
        // Validation failures go through deliverSuccess with a false flag rather than through
        // reportFailure, so the caller receives {"verify":false,"reason":...} as a reply with no
        // error code.
        Map<String, Object> reply = HeaderBuilder.newHashMap(2);
        reply.put("verify", false);
        reply.put("reason", reason);
        SdkManager.getInstance().deliverSuccess(toJson(reply), false);
    }

    private void requestIdCardAuth(String authToken, String name, String idCard) {
        if (TextUtils.isEmpty(name)) {
            reportFailure("姓名不能为空！");
            return;
        }
        // Runs after the name check, so an empty name is reported even when the ID number is also
        // bad; no request is sent on either failure.
        if (!IdCardValidator.isValid(idCard)) {
            reportFailure("请输入正确的身份证号码！");
            return;
        }

        String appKey = AliveDetectedApp.getAppId();
        Context context = AliveDetectedApp.getContext();
        String packageName = PackageInfo.getPackageName(context);
        String packageSign = PackageInfo.getPackageSign(context);
        // Only the name and the ID number are encrypted; the app key, package data and token are
        // sent as they are.
        String encryptedName = RsaUtils.encrypt(name);
        String encryptedIdCard = RsaUtils.encrypt(idCard);

        Map<String, Object> body = HeaderBuilder.newHashMap(7);
        body.put("platform_type", 2);
        body.put("package_name", packageName);
        body.put("package_sign", packageSign);
        body.put("app_key", appKey);
        body.put("name", encryptedName);
        body.put("id_num", encryptedIdCard);
        body.put("auth_token", authToken);

        Map<String, Object> header = new HashMap<>(1);
        header.put("Content-Type", "application/json");

        RequestConfig config = new RequestConfig();
        // The listener below is called later, so requestIdCardAuth returns before any result
        // arrives.
        config.setAsync(true);
        config.setConnectTimeout(30_000);
        config.setReadTimeout(30_000);

        HttpClient httpClient = new HttpClient(AliveDetectedApp.getServer() + "/identity_auth/idCardAuth/v3");
        httpClient.postWithHeaders(body, header, config, new RequestListener() {
            @Override
            public void onSuccess(String responseText) {
                Logger.logDebug("IdCardVerifyApiModel", "json:" + responseText);
                SdkManager.getInstance().reportSuccess(responseText);
            }

            @Override
            public void onError(int code, String message) {
                Logger.logError("IdCardVerifyApiModel", "onFailure():call=" + message);
                AliveErrorCode networkError = AliveErrorCode.NETWORK_EXCEPTION;
                SdkManager.getInstance().reportFailure(networkError.getCode(), networkError.getMessage());
            }
        });
    }

    // ---- StringRequestService method ----

    @Override
    public void sendRequest(String authToken, String name, String idCard, ResultCallback callback) {
        // Must come before the request, because the failure and reply paths all report through
        // SdkManager and need this callback already in place.
        SdkManager.getInstance().setResultCallback(callback);
        requestIdCardAuth(authToken, name, idCard);
    }
}
