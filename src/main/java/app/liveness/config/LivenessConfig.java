/*
 * Constants shared by the liveness code: license settings, error and result codes, the
 * status-check endpoint and the public key used to encrypt request data.
 */
package app.liveness.config;

/**
 * 存放常量
 */

public class LivenessConfig {
    public static final int LICENSE_MODE = 5;//Liveness License 授权模式
    public static final String LICENSE_KEY_NAME = "liveness_license";//存放 license 字符串的文件名
    public static final String LICENSE_FILE_NAME = "LinkfaceID.lic";//LINK Face ID SDK License 文件名
    public static final int ERROR_CODE_TIMEOUT = 5000;//动作过程超时
    public static final int ERROR_CODE_NETWORK = 5001;//网络错误
    public static final int ERROR_LICENSE_INVALID = -2044447951;//无效的licesnce
    public static final int ERROR_LICENSE_EXPIRED = -2044447950;//licesnce过期错误
    public static final int ERROR_LICENSE_MISMATCH = -2044447949;//licesnce不匹配错误

    /**
     * Sent by LivenessDetector when building the encrypted result fails; its success code, 1000,
     * is a literal there rather than a constant here.
     */
    public static final int RESULT_CODE_IMAGE_FAILED =1002;//获取Base64图片错误
    public static final int RESULT_CODE_NO_FACE =1003;//没有人脸
    public static final int RESULT_CODE_MULTI_FACE =1004;//多人脸
    public static final int RESULT_CODE_BLUR =1005;//模糊
    public static final int RESULT_CODE_DARK =1006;//光线太暗
    public static final int RESULT_CODE_OCCLUDED =1007;//关键部位有遮挡物

    public static final String API_BASE_URL = "https://api.sdk-vendor.example/sdk/";
    /**
     * Loaded by CryptoUtil.loadPublicKey in LivenessDetector to encrypt each request's nonce.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCcEzPpFCqilwDuUtQv8D37wGb1ftovLdvfLq7fON34zhY6GokbLQz76Hf+QaTjMu6HGB5mNL4K+xghwX5BPvkZWyk114kpKxNsy7KCRz110jX/0rDBYBnUvl+ePMbkS0kqQEFbHqg69f9OblqTTDtAG0FSzJhpb+y9/nRYbxTTlwIDAQAB";
    public static final boolean IS_ONLINE = true;

    public static final String CHECK_STATUS_PATH = "faceSDK/checkStatus_v3";
    /**
     * Concatenated at compile time from API_BASE_URL and CHECK_STATUS_PATH, so changing either
     * changes this URL.
     */
    public static final String CHECK_STATUS_URL = API_BASE_URL + CHECK_STATUS_PATH;

    public static final String  SDK_VERSION = "3.0.0";

}
