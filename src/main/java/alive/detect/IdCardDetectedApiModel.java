/*
 * Runs ID-card OCR for one side or both sides and reports the outcome through the result callback
 * stored in SdkManager. sendOneSide and sendDoubleSide store the callback, pass a CheckerFactory
 * gate, then compress, encrypt and Base64-encode the images and post them asynchronously with the
 * app key and token. A transport error is reported as NETWORK_EXCEPTION. A reply is reparsed, the
 * front name and ID number are replaced with their RsaUtils-decrypted values when the recognition
 * message allows, and the whole JSON goes to reportSuccess; any exception while parsing or
 * decrypting is reported with code 999999.
 */
package alive.detect;

import android.util.Base64;

import alive.code.AliveErrorCode;
import alive.code.ResultCodeChecker;
import alive.core.AliveDetectedApp;
import app.check.CheckerFactory;
import app.common.Logger;
import app.device.CryptoUtils;
import app.device.StringUtils;
import app.http.HttpClient;
import app.http.RequestConfig;
import app.http.RequestListener;
import app.util.HeaderBuilder;
import app.util.RsaUtils;
import app.util.UuidUtils;
import sdk.callback.BinaryRequestService;
import sdk.callback.ResultCallback;
import sdk.manager.SdkManager;

import java.util.Map;

import org.json.JSONObject;

public class IdCardDetectedApiModel implements BinaryRequestService {

    private volatile static IdCardDetectedApiModel instance;

    private IdCardDetectedApiModel() {

    }

    /**
     * Lazily created shared instance; the volatile field and the second null check inside the lock
     * stop two threads from each building one.
     */
    public static IdCardDetectedApiModel getInstance() {
        if (instance == null) {
            synchronized (IdCardDetectedApiModel.class) {
                if (instance == null) {
                    instance = new IdCardDetectedApiModel();
                }
            }
        }
        return instance;
    }
    /**
     * 处理身份证正面ocr
     * @param result 接口返回的 json
     */
    private void parseDoubleSideJson(String result) {
        Logger.logDebug("IdCardDetectedApiModel", "json:" + result);

        try {
            // The reply goes through reportSuccess whatever its code; only a success code with a
            // data field is rewritten, so a failing code reaches the callback with its content
            // unchanged.
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if (ResultCodeChecker.isSuccess(code)) {
                if (jsonObject.has("data")) {
                    String data = jsonObject.getString("data");
                    JSONObject object = new JSONObject(data);
                    String front = object.optString("front");
                    // optString gives an empty string when front is missing, and parsing that
                    // throws, so such a reply is reported as failure 999999 instead of success.
                    JSONObject frontObject = new JSONObject(front);
                    String tip = frontObject.optString("message");
                    // Decryption runs only when the front message is empty or exactly the literal
                    // shown; any other message leaves name and id_card_no as received.
                    if (StringUtils.isEmpty(tip) || "不完整".equals(tip)) {
                        String name = RsaUtils.decrypt(frontObject.optString("name"));
                        String id_card_no = RsaUtils.decrypt(frontObject.optString("id_card_no"));
                        frontObject.put("name", name);
                        frontObject.put("id_card_no", id_card_no);
                    }

                    // The nested objects are put back as objects, so in the reported JSON, data
                    // and front are objects even if they arrived as encoded strings.
                    object.put("front", frontObject);
                    jsonObject.put("data", object);
                }
            }
            SdkManager.getInstance().reportSuccess(jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
            SdkManager.getInstance().reportFailure(999999, e.toString());
        }
    }

    /**
     * Same flow as the double-sided parser, but for a flat data object whose recognition message
     * is under msg; only the front side has its fields decrypted, so a back-side reply is
     * forwarded as it came.
     */
    private void parseOneSideJson(String json, String side) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");

            if (ResultCodeChecker.isSuccess(code)) {
                // Unlike the double-sided parser there is no has check, so a success reply without
                // data throws and ends as failure 999999; getString also accepts data given as a
                // nested object and returns its JSON text.
                String data = jsonObject.getString("data");
                JSONObject object = new JSONObject(data);
                String tip = object.optString("msg");
                if (StringUtils.isEmpty(tip) || "不完整".equals(tip)) {
                    if ("front".equals(side)) {
                        String name = object.optString("name");
                        String id_card_no = object.optString("id_card_no");

                        name = RsaUtils.decrypt(name);
                        id_card_no = RsaUtils.decrypt(id_card_no);
                        object.put("name", name);
                        object.put("id_card_no", id_card_no);

                        jsonObject.put("data", object);
                    }
                }
            }
            SdkManager.getInstance().reportSuccess(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = e.toString();
            SdkManager.getInstance().reportFailure(999999, errorMsg);
        }
    }

    /**
     * 请求 ocr 接口获取身份信息
     * @param token 授权 token
     * @param imgBytes 身份证图像
     * @param idCardSide 身份证面
     */
    private void requestOneSideOcr(String token, byte[] imgBytes, final String idCardSide) {
        String random = UuidUtils.generateUuid();
        //Base64(AES(GZIP(org_image_bytes)))
        String key = random.substring(0, 16);
        // The first 16 characters of one random value are the AES key and the rest are the IV; the
        // same value is passed to buildHeaders.
        String iv = random.substring(16);
        //对明文图片数据进行gzip压缩操作
        byte[] gzipBytes = CryptoUtils.gzipBytes(imgBytes);
        //Aes加密
        byte[] aesBytes = CryptoUtils.aesEncrypt(gzipBytes, key, iv);
        //对图片加密数据使用 Base64编码
        String image = Base64.encodeToString(aesBytes, Base64.DEFAULT);


        Map<String, Object> params = HeaderBuilder.newHashMap(6);
        params.put("platform_type", 2);
        params.put("app_key", AliveDetectedApp.getAppId());
        params.put("auth_token", token);
        params.put("image_type", "BASE64");
        params.put("image", image);
        params.put("side", idCardSide);

        HttpClient httpClient = new HttpClient(AliveDetectedApp.getServer() + "/identity_auth/ocr/new/idCard/v3");

        RequestConfig requestConfig = new RequestConfig();
        // The outcome reaches the caller only through the listener below, which ends in
        // reportSuccess or reportFailure.
        requestConfig.setAsync(true);
        requestConfig.setConnectTimeout(30000);
        requestConfig.setReadTimeout(30000);
        Map<String, Object> headers = HeaderBuilder.buildHeaders(random);
        httpClient.postWithHeaders(params, headers, requestConfig, new RequestListener() {
            @Override
            public void onError(int code, String message) {
                Logger.logError("IdCardDetectedApiModel", "onFailure():call=" + message);
                // Every transport error is reported here as NETWORK_EXCEPTION, as in the
                // double-sided request.
                AliveErrorCode errorCode = AliveErrorCode.NETWORK_EXCEPTION;
                SdkManager.getInstance().reportFailure(errorCode.getCode(), errorCode.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                Logger.logDebug("IdCardDetectedApiModel", "json:" + data);
                // The side string is passed on so the parser decrypts the name and number only for
                // the front side.
                parseOneSideJson(data, idCardSide);
            }
        });
    }

    /**
     * 请求身份证正反面 ocr 接口
     * @param token 授权 token
     * @param idCardFront 身份证正面图像
     * @param idCardBack 身份证反面图像
     */
    private void requestDoubleSideOcr(String token, byte[] idCardFront, byte[] idCardBack) {
        String random = UuidUtils.generateUuid();
        //Base64(AES(GZIP(org_image_bytes)))
        String key = random.substring(0, 16);
        // One key and IV pair encrypts both images, and each image is gzipped and encoded on its
        // own into front_image and back_image.
        String iv = random.substring(16);
        //对明文图片数据进行gzip压缩操作
        byte[] gzipFront = CryptoUtils.gzipBytes(idCardFront);
        //Aes加密
        byte[] aesFront = CryptoUtils.aesEncrypt(gzipFront, key, iv);
        //对图片加密数据使用 Base64编码
        String front_image = Base64.encodeToString(aesFront, Base64.DEFAULT);

        //对明文图片数据进行gzip压缩操作
        byte[] gzipBack = CryptoUtils.gzipBytes(idCardBack);
        //Aes加密
        byte[] aesBack = CryptoUtils.aesEncrypt(gzipBack, key, iv);
        //对图片加密数据使用 Base64编码
        String back_image = Base64.encodeToString(aesBack, Base64.DEFAULT);

        Map<String, Object> params = HeaderBuilder.newHashMap(6);
        params.put("platform_type", 2);
        params.put("app_key", AliveDetectedApp.getAppId());
        params.put("auth_token", token);
        params.put("image_type", "BASE64");
        params.put("front_image", front_image);
        params.put("back_image", back_image);

        HttpClient httpClient = new HttpClient(AliveDetectedApp.getServer() + "/identity_auth/ocr/new/idCard/doubleSide/v3");

        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setAsync(true);
        requestConfig.setConnectTimeout(30000);
        requestConfig.setReadTimeout(30000);
        Map<String, Object> headers = HeaderBuilder.buildHeaders(random);
        httpClient.postWithHeaders(params, headers, requestConfig, new RequestListener() {
            @Override
            public void onError(int code, String message) {
                Logger.logError("IdCardDetectedApiModel", "onFailure():call=" + message);
                // Any transport error is reported as NETWORK_EXCEPTION, as in the one-sided request.
                AliveErrorCode errorCode = AliveErrorCode.NETWORK_EXCEPTION;
                SdkManager.getInstance().reportFailure(errorCode.getCode(), errorCode.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                // The double-sided reply goes through parseDoubleSideJson, which expects data to hold a
                // front object.
                parseDoubleSideJson(data);
            }
        });

    }

    /**
     * 身份证OCR
     * @param token 授权 token
     * @param idCardSide 身份证面
     * @param imgBytes 身份证图像
     * @param requestCallback 结果回调
     */
    @Override
    public void sendOneSide(String token, String idCardSide, byte[] imgBytes, ResultCallback requestCallback) {
        // The callback is stored before the gate, so when CheckerFactory.create(2) returns false,
        // nothing is sent and this method reports nothing to it.
        SdkManager.getInstance().setResultCallback(requestCallback);
        if (CheckerFactory.create(2)) {
            requestOneSideOcr(token, imgBytes, idCardSide);
        }
    }

    /**
     * 多图ocr
     * @param token 授权 token
     * @param idCardFront 身份证正面图像
     * @param idCardBack 身份证反面图像
     * @param requestCallback 结果回调
     */
    @Override
    public void sendDoubleSide(String token, byte[] idCardFront, byte[] idCardBack, ResultCallback requestCallback) {
        SdkManager.getInstance().setResultCallback(requestCallback);
        // Same gate as sendOneSide. When it fails, neither image is sent.
        if (CheckerFactory.create(2)) {
            requestDoubleSideOcr(token, idCardFront, idCardBack);
        }
    }

}
