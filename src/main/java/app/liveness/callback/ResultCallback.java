/*
 * One callback carrying a numeric result code and a message.
 */
package app.liveness.callback;

public interface ResultCallback {
    void onResult(int resultCode, String msg);
}
