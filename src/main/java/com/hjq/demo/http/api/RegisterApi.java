/*
 * Builds the registration request: getApi gives the relative path "register", and six private
 * fields hold the phone number, SMS code, password, image-captcha answer and token, and invite
 * code. Each setter stores its argument and returns the same instance, so calls chain in any
 * order, and a field never set stays null.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 注册
 */
public final class RegisterApi implements IRequestApi {

    @Override
    public String getApi() {
        return "register";
    }

    /** 手机号码 */
    private String phone;
    /** 验证码 */
    private String smsCode;
    /** 密码 */
    private String password;
    /** 图形验证码的答案 */
    private String pcode;
    /** 图形验证码的令牌 */
    private String captchaToken;
    /** 邀请码 */
    private String inviteCode;

    public RegisterApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterApi setPcode(String pcode) {
        this.pcode = pcode;
        return this;
    }

    public RegisterApi setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
        return this;
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterApi setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    /**
     * Static nested result type with no fields, so nothing from a reply can be read through it.
     */
    public static final class Bean {

    }
}
