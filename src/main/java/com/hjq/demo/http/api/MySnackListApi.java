/*
 * Names "snake/my" and maps its reply into a list of ListBean rows, each holding an int id, a
 * buyTime string and an int level.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 我的灵石蛇
 */
public final class MySnackListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "snake/my";
    }

    public static final class Data {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static final class ListBean {

        /**
         * id and level are primitive ints, so a missing key reads back as 0 rather than null.
         */
        private int id;
        private String buyTime;
        private int level;

        public int getId() {
            return id;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public int getLevel() {
            return level;
        }
    }
}
