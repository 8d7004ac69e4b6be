/*
 * Request to fudai/list with no parameters. Its Data type declares no fields, so nothing in the
 * response is read through it.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 福袋种类列表
 */
public final class FudaiListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "fudai/list";
    }

    public static final class Data {
    }
}
