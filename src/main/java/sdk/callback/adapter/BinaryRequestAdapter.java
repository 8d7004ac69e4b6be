package sdk.callback.adapter;

import sdk.callback.BinaryRequestService;
import sdk.callback.ResultCallback;

/**
 * 请求适配器
 *
 */

public abstract class BinaryRequestAdapter {
    /**
     * Resolved on every call, so each request uses whatever getService returns then.
     */
    public abstract BinaryRequestService getService();


    public void sendWithSignature(String url, String base64Token, byte[] image, ResultCallback callback) {
        getService().sendWithSignature(url, base64Token, image, callback);
    }

    /**
     * Arguments are forwarded in the order the service declares them.
     */
    public void sendWithKeys(String url, byte[] img, byte[] objects, ResultCallback listener) {
        getService().sendWithKeys(url, img, objects, listener);
    }


}
