/*
 * Request to transfer a balance to a phone number. Amount, payPassword, peaType and phone are set
 * through chained setters that return this. Any field left unset stays null in the request object.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 转赠灵石
 */
public final class GivePeaApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pea/give";
    }

    private String amount;
    private String payPassword;
    private String peaType;
    private String phone;

    public GivePeaApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public GivePeaApi setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public GivePeaApi setPeaType(String peaType) {
        this.peaType = peaType;
        return this;
    }

    public GivePeaApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
