/*
 * Request to snake/buy with no parameters. The empty Data type means no response fields are read
 * through it.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 购买灵石蛇
 */
public final class BuySnakeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "snake/buy";
    }

    public static final class Data {
    }
}
