/*
 * Passes a configuration request, with its listener, to the ConfigRequestService a subclass
 * supplies, calling getService afresh each time.
 */
package sdk.callback.adapter;

import sdk.callback.ConfigRequestService;
import sdk.callback.SdkListener;
import sdk.config.SdkConfiguration;

/**
 * 请求适配器
 *
 */

public abstract class ConfigRequestAdapter {

    public abstract ConfigRequestService getService();

    public void request(SdkConfiguration configuration, SdkListener callback) {
        getService().request(configuration, callback);
    }

}
