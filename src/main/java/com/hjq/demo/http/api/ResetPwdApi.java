/*
 * Builds the password-reset request at relative path "resetPwd", with an SMS code, a password and
 * a phone number stored by setters that each return this; a field never set stays null.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 重置密码
 */
public final class ResetPwdApi implements IRequestApi {

    @Override
    public String getApi() {
        return "resetPwd";
    }

    /** 验证码 */
    private String smsCode;
    /** 密码 */
    private String password;
    private String phone;

    public ResetPwdApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public ResetPwdApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public ResetPwdApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
