package sdk.callback;

/**
 * 字符串请求服务接口
 *
 */

public interface StringRequestService {
    /**
     * Sends a name and ID number to be checked, with the auth token.
     */
    void sendRequest(String authToken, String name, String idCard, ResultCallback callback);

}
