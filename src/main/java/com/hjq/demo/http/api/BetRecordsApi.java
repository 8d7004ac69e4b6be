/*
 * Request for bet records. Its ListBean has the same fields as BetMeApi's entry minus createTime,
 * but it is a separate type and the two are not interchangeable.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 倍投记录
 */
public final class BetRecordsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "bet/records";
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
        private String outcnt;
        private String days;
        private String packLevel;
        private String validity;

        public String getName() {
            return name;
        }

        public String getOutcnt() {
            return outcnt;
        }

        public String getDays() {
            return days;
        }

        public String getPackLevel() {
            return packLevel;
        }

        public String getValidity() {
            return validity;
        }
    }
}
