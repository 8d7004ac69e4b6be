/*
 * Supplies OnlineAliveDetectedApiModel.getInstance() as the ConfigRequestService that
 * ConfigRequestAdapter forwards configuration requests to.
 */
package sdk.callback.impl;

import alive.detect.OnlineAliveDetectedApiModel;
import sdk.callback.ConfigRequestService;
import sdk.callback.adapter.ConfigRequestAdapter;

public class DefaultConfigRequestAdapter extends ConfigRequestAdapter {
    @Override
    public ConfigRequestService getService() {
        return OnlineAliveDetectedApiModel.getInstance();
    }
}
