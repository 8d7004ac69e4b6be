/*
 * Names "pack/list" and maps each returned row to three strings: exchange, validity and output.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 任务包列表
 */
public final class PackListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pack/list";
    }

    public static final class Data {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static final class ListBean {

        /**
         * All three are Strings, so numeric text must be parsed by the caller before any
         * arithmetic.
         */
        private String exchange;
        private String validity;
        private String output;

        public String getExchange() {
            return exchange;
        }

        public String getValidity() {
            return validity;
        }

        public String getOutput() {
            return output;
        }
    }
}
