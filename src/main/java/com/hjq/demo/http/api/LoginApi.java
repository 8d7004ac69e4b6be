/*
 * Builds a login request for "user/login": callers chain setPhone and setPassword, and the reply
 * parses into Bean, which carries token and uid.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 用户登录
 */
public final class LoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/login";
    }

    private String phone;
    private String password;

    /**
     * Returns this so both setters chain in one expression; a value that is never set stays null.
     */
    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public static final class Bean {

        /**
         * These are the same two keys, token and uid, that RequestHandler.toLogin removes from
         * LocalStorage when a 401 arrives.
         */
        private String token;
        private String uid;

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }
    }
}
