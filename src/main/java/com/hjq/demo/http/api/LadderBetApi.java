/*
 * Request to ladder/bet for one level, set through a chained setter. The empty Data type means no
 * response fields are read.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 爬天梯
 */
public final class LadderBetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "ladder/bet";
    }

    private String level;

    public LadderBetApi setLevel(String level) {
        this.level = level;
        return this;
    }

    public static final class Data {
    }
}
