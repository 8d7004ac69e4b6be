/*
 * Request to fudai/active carrying a level through a chained setter. Data is empty, so no response
 * fields are read.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 激活福袋
 */
public final class FudaiActiveApi implements IRequestApi {

    @Override
    public String getApi() {
        return "fudai/active";
    }

    private String level;

    public FudaiActiveApi setLevel(String level) {
        this.level = level;
        return this;
    }

    public static final class Data {
    }
}
