/*
 * Reports success with a string, or failure with code and message.
 */
package sdk.callback;

/**
 * 请求结果回调
 *
 */

public interface ResponseCallback {

    void onSuccess(String faceInfo);

    void onFailed(int code, String msg);

}
