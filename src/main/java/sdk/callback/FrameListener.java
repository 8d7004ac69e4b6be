/*
 * Receives frame data as byte arrays, then a stop notice.
 */
package sdk.callback;

/**
 * 数据帧回调
 *
 */

public interface FrameListener {

    void onFrame(byte[] data);

    void onStop();

}
