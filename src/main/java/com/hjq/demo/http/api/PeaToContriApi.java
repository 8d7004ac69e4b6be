/*
 * Builds a "pea/peaToContri" request from an amount and the pay password, set through chained
 * setters; it declares no reply type.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 灵石转为贡献值
 */
public final class PeaToContriApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pea/peaToContri";
    }

    private String amount;
    private String payPassword;

    /**
     * The amount is passed as text, so the caller decides its format, such as "10" or "10.00".
     */
    public PeaToContriApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public PeaToContriApi setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }
}
