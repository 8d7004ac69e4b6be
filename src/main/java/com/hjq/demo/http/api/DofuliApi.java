/*
 * Request to task/dofuli with no parameters; it declares no response type of its own.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 完成一个福利任务，回复同 LoginApi.Bean
 */
public final class DofuliApi implements IRequestApi {

    @Override
    public String getApi() {
        return "task/dofuli";
    }
}
