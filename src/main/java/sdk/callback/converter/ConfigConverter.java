package sdk.callback.converter;

import sdk.callback.Converter;
import sdk.config.SdkConfiguration;
import sdk.config.StatusInfo;

/**
 * A null configuration yields an empty StatusInfo with null label and zero values.
 */
public class ConfigConverter implements Converter<SdkConfiguration, StatusInfo> {
    @Override
    public StatusInfo convert(SdkConfiguration resource) {
        StatusInfo info = new StatusInfo();
        if (resource != null) {
            // ignoreLimit and ignoreCount do nothing, so timeout and actionSecond are not carried
            // over.
            info.ignoreLimit(resource.getTimeout());
            info.setLabel(resource.getAuthToken());
            info.setCount(resource.getActionSize());
            info.setLimit(resource.getSecurityLevel());
            info.ignoreCount(resource.getActionSecond());
        }
        return info;
    }
}
