/*
 * Request for a token used by liveness detection. Data carries it as a single String, null until
 * filled from a response.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 活体检测用的授权令牌
 */
public final class AuthTokenApi implements IRequestApi {

    @Override
    public String getApi() {
        return "auth/token";
    }

    public static final class Data {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
