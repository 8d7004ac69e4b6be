/*
 * Request to transfer Fudai to a phone number. Amount, payPassword, phone and level are set
 * through chained setters that return this. Any field left unset stays null in the request object.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 转赠福袋
 */
public final class GiveFudaiApi implements IRequestApi {

    @Override
    public String getApi() {
        return "fudai/give";
    }

    private String amount;
    private String payPassword;
    private String phone;
    private String level;

    public GiveFudaiApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public GiveFudaiApi setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public GiveFudaiApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public GiveFudaiApi setLevel(String level) {
        this.level = level;
        return this;
    }
}
