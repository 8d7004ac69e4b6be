/*
 * Sends the current version to "app/update" and maps any reply into a Data with version,
 * forceUpdate, description and url strings.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 检查更新：没有新版本时 data 为空
 */
public final class UpdateAppApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/update";
    }

    private String version;

    /**
     * Returns this so the call can chain; AppConfig.getVersionName returns a version string of
     * this kind.
     */
    public UpdateAppApi setVersion(String version) {
        this.version = version;
        return this;
    }

    public static final class Data {

        private String version;
        /**
         * forceUpdate is text, not a boolean, so it is compared as a string; Data itself may be
         * null when there is no update, so check it before reading these fields.
         */
        private String forceUpdate;
        private String description;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
