package sdk.callback.converter;

import sdk.callback.Converter;
import sdk.config.SdkConfiguration;
import sdk.config.StatusInfo;

/**
 * A null configuration yields an empty StatusInfo with a null token and zero values.
 */
public class ConfigConverter implements Converter<SdkConfiguration, StatusInfo> {
    @Override
    public StatusInfo convert(SdkConfiguration resource) {
        StatusInfo info = new StatusInfo();
        if (resource != null) {
            // ignoreTimeout and ignoreActionSecond do nothing, so timeout and actionSecond are not
            // carried over.
            info.ignoreTimeout(resource.getTimeout());
            info.setAuthToken(resource.getAuthToken());
            info.setActionCount(resource.getActionSize());
            info.setSecurityLevel(resource.getSecurityLevel());
            info.ignoreActionSecond(resource.getActionSecond());
        }
        return info;
    }
}
