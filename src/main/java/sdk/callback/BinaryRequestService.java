package sdk.callback;

/**
 * 二进制请求服务接口
 *
 */

public interface BinaryRequestService {
    /**
     * Sends image bytes with keys or a signature token.
     */
    void sendWithKeys(String url, byte[] base64Token, byte[] image, ResultCallback callback);

    void sendWithSignature(String url, String base64Token, byte[] image, ResultCallback callback);
}
