package sdk.callback;

/**
 * 字符串请求服务接口
 *
 */

public interface StringRequestService {
    /**
     * Sends a JSON body for the given action to url.
     */
    void sendRequest(String url, String action, String json, ResultCallback callback);

}
