/*
 * Names "fudai/records" and maps each returned record into a ListBean of ten fields, two of which
 * nest further objects: User with only a name and Fudai with only a name. This Fudai is a separate
 * class from MyFudaiListApi.Fudai, so the two types cannot be swapped.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 福袋转赠记录
 */
public final class MyFudaiRecordsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "fudai/records";
    }

    public static final class Data {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static final class ListBean {

        /**
         * Every field here is a String; Gson reads a JSON number into a String field as its text,
         * so numeric values still arrive and must be parsed before any arithmetic.
         */
        private String beitouTitle;
        private String output;
        private String validity;
        private String level;
        private String type;
        /**
         * user and fudai are null when the reply omits them, so getUser().getName() needs a null
         * check first.
         */
        private User user;
        private Fudai fudai;
        private String date;
        private String count;
        private String invest;

        public String getBeitouTitle() {
            return beitouTitle;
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

        public String getType() {
            return type;
        }

        public User getUser() {
            return user;
        }

        public Fudai getFudai() {
            return fudai;
        }

        public String getDate() {
            return date;
        }

        public String getCount() {
            return count;
        }

        public String getInvest() {
            return invest;
        }
    }

    public static final class User {

        private String name;

        public String getName() {
            return name;
        }
    }

    public static final class Fudai {

        private String name;

        public String getName() {
            return name;
        }
    }
}
