/*
 * Wraps every reply as a code, a message and typed data, with two checks that compare the code
 * against the success and token-invalid constants.
 */
package com.hjq.demo.http.model;

/**
 *    desc   : 统一接口数据结构
 */
public class HttpData<T> {

    /** 成功的返回码 */
    public static final int CODE_SUCCESS = 200;
    /** 未登录或登录已失效的返回码 */
    public static final int CODE_TOKEN_INVALID = 401;

    /**
     * If the reply has no code, this reads 0, which makes both isRequestSucceed and isTokenInvalid
     * return false.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == CODE_SUCCESS;
    }

    public boolean isTokenInvalid() {
        return code == CODE_TOKEN_INVALID;
    }
}
