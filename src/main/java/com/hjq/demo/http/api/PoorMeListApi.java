/*
 * Names "poor/me" and maps each reply row into a ListBean that joins a FeePool of five strings, a
 * status string and a Level reduced to its int id.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 手续费奖池：status 1 已激活
 */
public final class PoorMeListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "poor/me";
    }

    public static final class Data {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static final class ListBean {

        private FeePool feePool;
        /**
         * status is a String, so the activated value 1 is matched as text, as in
         * "1".equals(getStatus()), not by an int comparison.
         */
        private String status;
        private Level level;

        public FeePool getFeePool() {
            return feePool;
        }

        public String getStatus() {
            return status;
        }

        public Level getLevel() {
            return level;
        }
    }

    /**
     * All five fee pool values are text; fee, exchange and output must be parsed before any
     * arithmetic.
     */
    public static final class FeePool {

        private String title;
        private String fee;
        private String validity;
        private String exchange;
        private String output;

        public String getTitle() {
            return title;
        }

        public String getFee() {
            return fee;
        }

        public String getValidity() {
            return validity;
        }

        public String getExchange() {
            return exchange;
        }

        public String getOutput() {
            return output;
        }
    }

    public static final class Level {

        /**
         * id defaults to 0 when the level object lacks it, and getLevel() itself returns null when
         * the "level" key is missing.
         */
        private int id;

        public int getId() {
            return id;
        }
    }
}
