/*
 * Request to detector/active with no parameters. Its empty Data type means no response fields are
 * read through it.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 激活灵石探测器
 */
public final class DetectorActiveListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "detector/active";
    }

    public static final class Data {
    }
}
