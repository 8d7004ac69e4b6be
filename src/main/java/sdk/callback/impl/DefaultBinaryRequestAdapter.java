/*
 * Supplies IdCardDetectedApiModel.getInstance() as the service behind BinaryRequestAdapter's image
 * sends.
 */
package sdk.callback.impl;

import alive.detect.IdCardDetectedApiModel;
import sdk.callback.BinaryRequestService;
import sdk.callback.adapter.BinaryRequestAdapter;

public class DefaultBinaryRequestAdapter extends BinaryRequestAdapter {
    @Override
    public BinaryRequestService getService() {
        return IdCardDetectedApiModel.getInstance();
    }
}
