/*
 * Builds a "user/password" request from phone, code, password and newPassword, each set by its own
 * chainable setter. It declares no reply type of its own.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 修改登录密码
 */
public final class PasswordApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/password";
    }

    private String phone;
    private String code;
    private String password;
    private String newPassword;

    /**
     * Every setter returns this; fields left unset stay null, and nothing here checks that all
     * four are filled.
     */
    public PasswordApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PasswordApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public PasswordApi setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }
}
