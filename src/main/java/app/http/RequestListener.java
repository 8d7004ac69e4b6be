package app.http;

/**
 * <p>
 * 用于处理 HTTP 请求的成功或失败回调。
 */
public interface RequestListener {

    /**
     * 请求成功回调
     * @param data        HTTP 响应内容
     */
    void onSuccess(String data);

    /**
     * The code is the HTTP status for non-2xx responses, or 1007 for local failures.
     */
    void onError(int code,String msg);
}
