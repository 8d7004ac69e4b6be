/*
 * Shared singleton that hands image uploads to a new binary request adapter on each call:
 * uploadFaceImages sends a living image and an ID-card image together, and uploadImage sends one
 * image for the named side, with the token and callback passed as given.
 */
package alive.api;

import sdk.callback.ResultCallback;
import sdk.callback.factory.RequestAdapterFactory;

public class FaceImageApi {

    private volatile static FaceImageApi instance;

    private FaceImageApi() {

    }

    public static FaceImageApi getInstance() {
        if (instance == null) {
            synchronized (FaceImageApi.class) {
                if (instance == null) {
                    instance = new FaceImageApi();
                }
            }
        }
        return instance;
    }

    public void uploadFaceImages(String token, byte[] livingBytes, byte[] idCardBytes,
                                 ResultCallback callback) {
        RequestAdapterFactory.createBinaryAdapter().sendDoubleSide(token, livingBytes, idCardBytes, callback);
    }

    public void uploadImage(String token, String idCardSide, byte[] bytes, ResultCallback callback) {
        RequestAdapterFactory.createBinaryAdapter().sendOneSide(token, idCardSide, bytes, callback);
    }

}
