/*
 * Request to auth/submit carrying realname and idcard. Each setter returns this, so the request
 * can be built in one chained expression.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 提交实名认证，回复同 AuthSubmitStateApi.Data
 */
public final class AuthSubmitApi implements IRequestApi {

    @Override
    public String getApi() {
        return "auth/submit";
    }

    private String realname;
    private String idcard;

    public AuthSubmitApi setRealname(String realname) {
        this.realname = realname;
        return this;
    }

    public AuthSubmitApi setIdcard(String idcard) {
        this.idcard = idcard;
        return this;
    }
}
