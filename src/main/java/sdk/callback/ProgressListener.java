/*
 * Receives progress updates as a single int value.
 */
package sdk.callback;

public interface ProgressListener {

    void onProgress(int progress);

}
