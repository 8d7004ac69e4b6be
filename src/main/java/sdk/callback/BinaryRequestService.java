package sdk.callback;

/**
 * 二进制请求服务接口
 *
 */

public interface BinaryRequestService {
    /**
     * Sends both sides of an ID card, or one side named by idCardSide, with the auth token.
     */
    void sendDoubleSide(String token, byte[] idCardFront, byte[] idCardBack, ResultCallback callback);

    void sendOneSide(String token, String idCardSide, byte[] image, ResultCallback callback);
}
