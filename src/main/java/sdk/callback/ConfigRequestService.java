/*
 * Sends a configuration request and reports back through an SdkListener.
 */
package sdk.callback;

import sdk.config.SdkConfiguration;

/**
 * 配置请求服务接口
 *
 */

public interface ConfigRequestService {

    void request(SdkConfiguration configuration,SdkListener listener);


}
