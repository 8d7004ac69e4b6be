/* Part of the EasyHttp replacement (see com.hjq.http.EasyHttp): a request's path and, as fields, its parameters. */
package com.hjq.http.config;

public interface IRequestApi {

    /** The path, relative to the server address of {@link com.hjq.http.EasyConfig}. */
    String getApi();
}
