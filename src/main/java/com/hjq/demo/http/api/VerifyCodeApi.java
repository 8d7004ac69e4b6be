/*
 * Describes the code/checkout request, holding a code and a phone set through chained setters that
 * return this; either one left unset stays null.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 校验验证码是否正确
 */
public final class VerifyCodeApi implements IRequestApi {


    private String code;
    private String phone;

    @Override
    public String getApi() {
        return "code/checkout";
    }

    public VerifyCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public VerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
