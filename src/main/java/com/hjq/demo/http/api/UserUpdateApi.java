/*
 * Describes the user/updateInfo request: nickname, phone, password and avatar are stored through
 * setters that return this, so calls chain as new UserUpdateApi().setNickname(a).setPhone(b), and
 * unset fields stay null. Bean is static, needs no outer instance, and exposes only a token.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 修改用户信息
 */
public final class UserUpdateApi implements IRequestApi {

    private String nickname;
    private String phone;
    private String password;
    private String avatar;

    @Override
    public String getApi() {
        return "user/updateInfo";
    }

    public UserUpdateApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public UserUpdateApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public UserUpdateApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public UserUpdateApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public static final class Bean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
