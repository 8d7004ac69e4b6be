/*
 * Passes name and ID number checks to the StringRequestService a subclass supplies, calling
 * getService on every request.
 */
package sdk.callback.adapter;

import sdk.callback.ResultCallback;
import sdk.callback.StringRequestService;

/**
 * 请求适配器
 *
 */

public abstract class StringRequestAdapter {

    public abstract StringRequestService getService();

    public void sendRequest(String authToken, String name, String idCard, ResultCallback callback) {
        getService().sendRequest(authToken, name, idCard, callback);
    }

}
