/*
 * Builds a "pea/tradeToPea" request from an amount and a pay password, matching PeaToContriApi
 * field for field but sent to a different path.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 流通灵石转为可用灵石
 */
public final class TradeToPeaApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pea/tradeToPea";
    }

    private String amount;
    private String payPassword;

    /**
     * The amount is carried as text, so the caller controls its format.
     */
    public TradeToPeaApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public TradeToPeaApi setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }
}
