/*
 * Carries the server's message together with the whole HttpData, so a handler of the exception can
 * still read its code and data.
 */
package com.hjq.demo.http.model;

/**
 *    desc   : 服务器返回失败码时的异常，带着服务器的消息和数据
 */
public final class ResultException extends Exception {

    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    public HttpData<?> getHttpData() {
        return mData;
    }
}
