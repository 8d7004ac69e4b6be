/*
 * Requests an SMS code for a phone number, with captchaToken sent alongside. Both are set through
 * chained setters before the request is sent.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取短信验证码
 */
public final class GetCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "code/get";
    }

    private String phone;
    private String captchaToken;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public GetCodeApi setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
        return this;
    }
}
