/*
 * Builds a "poor/exchange" request from a single id. Its Data has no fields, so nothing from the
 * reply's data is kept.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 激活手续费奖池等级
 */
public final class PoorExchangeListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "poor/exchange";
    }

    private String id;

    public PoorExchangeListApi setId(String id) {
        this.id = id;
        return this;
    }

    public static final class Data {
    }
}
