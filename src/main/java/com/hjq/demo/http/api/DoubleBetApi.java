/*
 * Request to bet/double carrying the chosen betId through a chained setter. Data is empty, so no
 * response fields are read.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 倍投
 */
public final class DoubleBetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "bet/double";
    }

    private String betId;

    public DoubleBetApi setBetId(String betId) {
        this.betId = betId;
        return this;
    }

    public static final class Data {
    }
}
