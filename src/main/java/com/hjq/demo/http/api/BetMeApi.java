/*
 * Request for the user's own bets. Data nests a list of ListBean entries with name, outcnt, days,
 * packLevel, validity and createTime, all as Strings, so numeric or date use requires parsing by
 * the caller.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 我的倍投
 */
public final class BetMeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "bet/me";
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
        /**
         * createTime stays the server's String and is never parsed into a date here.
         */
        private String createTime;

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

        public String getCreateTime() {
            return createTime;
        }
    }
}
