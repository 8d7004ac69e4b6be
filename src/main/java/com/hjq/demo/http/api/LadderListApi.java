/*
 * Request for the ladder levels. Data holds ListBean entries with name, exchange, output and
 * status, all as Strings.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 天梯列表：status 2 已爬，1 可爬，0 未开放
 */
public final class LadderListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "ladder/list";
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
        private String exchange;
        private String output;
        /**
         * status is a String, so comparisons against the status codes need string equality rather
         * than ==.
         */
        private String status;

        public String getName() {
            return name;
        }

        public String getExchange() {
            return exchange;
        }

        public String getOutput() {
            return output;
        }

        public String getStatus() {
            return status;
        }
    }
}
