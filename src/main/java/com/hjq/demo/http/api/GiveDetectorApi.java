/*
 * Request to transfer detectors. Amount, password and receiver are set through chained setters and
 * sent together. All three are Strings, so a numeric amount must be formatted by the caller.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 转赠灵石探测器
 */
public final class GiveDetectorApi implements IRequestApi {

    @Override
    public String getApi() {
        return "detector/give";
    }

    private String amount;
    private String password;
    private String receiver;

    public GiveDetectorApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public GiveDetectorApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public GiveDetectorApi setReceiver(String receiver) {
        this.receiver = receiver;
        return this;
    }
}
