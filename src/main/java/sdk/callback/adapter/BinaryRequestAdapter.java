/*
 * Forwards one-side and two-side ID card image requests, unchanged, to the BinaryRequestService
 * that a subclass returns from getService. Callers keep one fixed API while subclasses choose the
 * service.
 */
package sdk.callback.adapter;

import sdk.callback.BinaryRequestService;
import sdk.callback.ResultCallback;

/**
 * 请求适配器
 *
 */

public abstract class BinaryRequestAdapter {
    /**
     * Called again on every send, so each request uses whatever service this returns at that
     * moment.
     */
    public abstract BinaryRequestService getService();


    public void sendOneSide(String token, String idCardSide, byte[] image, ResultCallback callback) {
        getService().sendOneSide(token, idCardSide, image, callback);
    }

    public void sendDoubleSide(String token, byte[] idCardFront, byte[] idCardBack, ResultCallback listener) {
        getService().sendDoubleSide(token, idCardFront, idCardBack, listener);
    }


}
