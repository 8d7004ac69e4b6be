/*
 * Request to task/do with no parameters; it declares no response type of its own.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 完成一个每日任务，回复同 LoginApi.Bean
 */
public final class DoTaskApi implements IRequestApi {

    @Override
    public String getApi() {
        return "task/do";
    }
}
