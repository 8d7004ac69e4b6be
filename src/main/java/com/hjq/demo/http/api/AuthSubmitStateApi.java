/*
 * Request for the verification state. Data exposes status and result as raw Strings, and nothing
 * here parses status into a number.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 实名认证状态：0 审核中，1 已认证，2 未通过
 */
public final class AuthSubmitStateApi implements IRequestApi {

    @Override
    public String getApi() {
        return "auth/state";
    }

    public static final class Data {

        private String status;
        private String result;

        public String getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }
    }
}
