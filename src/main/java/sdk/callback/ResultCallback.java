/*
 * Reports a JSON string on success, or a code and message.
 */
package sdk.callback;

/**
 * 结果回调接口
 */
public interface ResultCallback {
    void onSuccess(String json);

    void onFailed(int code, String msg);
}
