/*
 * Submits a base64 string and reports the outcome to a ResponseCallback.
 */
package sdk.callback;

public interface SubmitHandler {

    void submit(String base64, ResponseCallback callback);

}
