/*
 * Supplies IdCardVerifyApiModel.getInstance() as the service behind StringRequestAdapter's name
 * and ID checks.
 */
package sdk.callback.impl;

import alive.detect.IdCardVerifyApiModel;
import sdk.callback.StringRequestService;
import sdk.callback.adapter.StringRequestAdapter;

public class DefaultStringRequestAdapter extends StringRequestAdapter {
    @Override
    public StringRequestService getService() {
        return IdCardVerifyApiModel.getInstance();
    }
}
