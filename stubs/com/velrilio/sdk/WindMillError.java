/* Plain stand-in of the vendor's ad SDK (WindMill API, com.velrilio.sdk), which no registry serves: no real ad; a load succeeds at once, a show reports started, ended, rewarded and closed, on the main thread. */
package com.velrilio.sdk;

public class WindMillError {

    private final int code;
    private final String message;

    public WindMillError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "WindMillError{code=" + code + ", message=" + message + "}";
    }
}
