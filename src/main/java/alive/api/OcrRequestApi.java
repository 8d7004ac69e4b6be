package alive.api;

import sdk.callback.ResultCallback;
import sdk.callback.adapter.StringRequestAdapter;
import sdk.callback.factory.RequestAdapterFactory;

public class OcrRequestApi {

    private volatile static OcrRequestApi instance;

    private OcrRequestApi() {

    }

    /**
     * Lazy singleton with a double check. The volatile field makes the unlocked first read see a
     * fully built instance.
     */
    public static OcrRequestApi getInstance() {
        if (instance == null) {
            synchronized (FaceImageApi.class) {
                if (instance == null) {
                    instance = new OcrRequestApi();
                }
            }
        }
        return instance;
    }

    public void requestFaceDetect(String authToken, String name, String idCard, ResultCallback callback) {
        // A fresh string adapter is created per request. The token, name and ID number go to it as given.
        StringRequestAdapter adapter = RequestAdapterFactory.createStringAdapter();
        adapter.sendRequest(authToken, name, idCard, callback);
    }

}
