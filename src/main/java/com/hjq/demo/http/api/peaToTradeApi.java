/*
 * Describes the pea/peaToTrade request with a payPassword and an amount, both Strings set through
 * chained setters that return this; amount is text, so callers format the number themselves, e.g.
 * "10.5".
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : PEA 转为交易 PEA
 */
public final class peaToTradeApi implements IRequestApi {


    private String payPassword;
    private String amount;

    @Override
    public String getApi() {
        return "pea/peaToTrade";
    }

    public peaToTradeApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public peaToTradeApi setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }
}
