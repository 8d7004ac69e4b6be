/*
 * Request for the user's own Fudai holdings. Data holds a list of FudaiList entries, each wrapping
 * one Fudai with output and count Strings. Fudai itself uses typed fields, so id, amount and days
 * arrive as numbers.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 我的福袋
 */
public final class FudaiMeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "fudai/me";
    }

    public static final class Data {

        /**
         * Null until filled from a response; check it before iterating.
         */
        private List<FudaiList> fudaiList;

        public List<FudaiList> getFudaiList() {
            return fudaiList;
        }
    }

    public static final class FudaiList {

        /**
         * Also null until filled, so check each entry's Fudai before reading it.
         */
        private Fudai fudai;
        private String output;
        private String count;

        public Fudai getFudai() {
            return fudai;
        }

        public String getOutput() {
            return output;
        }

        public String getCount() {
            return count;
        }
    }

    public static final class Fudai {

        private int id;
        private String name;
        /**
         * amount is a double while output and count are Strings, so comparing them needs
         * conversion first.
         */
        private double amount;
        private int days;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }

        public int getDays() {
            return days;
        }
    }
}
