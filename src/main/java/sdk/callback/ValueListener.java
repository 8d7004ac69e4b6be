/*
 * Receives a value either as a string or as an int code.
 */
package sdk.callback;

/**
 * 值回调接口
 *
 */

public interface ValueListener {
    void onValue(String data);

    void onValue(int code);

}
