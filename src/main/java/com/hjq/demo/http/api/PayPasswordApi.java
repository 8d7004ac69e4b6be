/*
 * Builds a "user/payPassword" request from an SMS code and the new pay password, both set through
 * setters that return this so the calls chain.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 设置支付密码
 */
public final class PayPasswordApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/payPassword";
    }

    private String smsCode;
    private String payPassword;

    public PayPasswordApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public PayPasswordApi setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }
}
