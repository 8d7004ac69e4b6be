package app.sdk;

/**
 * 请求结果回调监听器
 * <p>
 * 用于处理 SDK 请求完成后的成功或失败回调。
 */
public interface ResultListener {

    /**
     * 请求成功回调
     *
     * @param data        响应内容
     */
    void onSuccess(String data);

    /**
     * Failure counterpart of onSuccess. The code and msg describe what went wrong.
     */
    void onError(int code,String msg);
}
