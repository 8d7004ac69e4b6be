/*
 * Request for the bet list, whose response nests a list of ListBean entries inside Data. All entry
 * fields, including level and output, are Strings, so any arithmetic on them needs parsing by the
 * caller.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 倍投列表
 */
public final class BetListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "bet/list";
    }

    public static final class Data {

        /**
         * Null until filled from a response; check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static final class ListBean {

        private String name;
        private String output;
        private String validity;
        private String level;
        private String exchange;

        public String getName() {
            return name;
        }

        public String getOutput() {
            return output;
        }

        public String getValidity() {
            return validity;
        }

        public String getLevel() {
            return level;
        }

        public String getExchange() {
            return exchange;
        }
    }
}
