/*
 * Looks up one configuration entry by name, set through a chained setter. The value arrives nested
 * as Data.config.value, and both config and value stay null until filled.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 按名称获取配置
 */
public final class ConfigGetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "config/get";
    }

    private String name;

    public ConfigGetApi setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Two levels of wrapping: read getConfig() and check it for null before getValue().
     */
    public static final class Data {

        private Config config;

        public Config getConfig() {
            return config;
        }
    }

    public static final class Config {

        private String value;

        public String getValue() {
            return value;
        }
    }
}
