/* Part of the EasyHttp replacement (see com.hjq.http.EasyHttp): the app's own handling of replies. */
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** Turns a reply into the callback's type; throws to report a failure. */
    Object requestSucceed(LifecycleOwner owner, IRequestApi api, Response response, Type type) throws Exception;

    /** Turns a failure into the exception the callback is given. */
    Exception requestFail(LifecycleOwner owner, IRequestApi api, Exception e);
}
