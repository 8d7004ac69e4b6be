/*
 * Names "upload/image", takes the File to send through setFile, and maps the reply to a Data
 * carrying one url string.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 *    desc   : 上传图片
 */
public final class UpdateImageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "upload/image";
    }

    /**
     * Only the File reference is held; the file is not opened or checked here.
     */
    private File file;

    public UpdateImageApi setFile(File file) {
        this.file = file;
        return this;
    }

    public static final class Data {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
