/*
 * Builds a "pack/exchange" request from a pack id and a peaType, set together in one call. Its
 * Data has no fields, so nothing from the reply's data is kept.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 兑换任务包：peaType 为付款的余额（pea 或 release）
 */
public final class PackExchangeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pack/exchange";
    }

    private String packId;
    private String peaType;

    /**
     * Both values are assigned at once; there is no setter for either one alone.
     */
    public PackExchangeApi setPackIdAndPeaType(String packId, String peaType) {
        this.packId = packId;
        this.peaType = peaType;
        return this;
    }

    public static final class Data {
    }
}
