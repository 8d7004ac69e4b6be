/* Plain stand-in of the vendor's ad SDK (HJ ads, com.hzhj.openads), which no registry serves: no real ad; a load succeeds at once, a show reports started, ended, rewarded and closed, on the main thread. */
package com.hzhj.openads.domain;

public class HJAdError {

    private final int code;
    private final String message;

    public HJAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "HJAdError{code=" + code + ", message=" + message + "}";
    }
}
