/*
 * Names "task/my" and maps the reply: Data holds a list of mList entries. Each entry nests a Pack,
 * which has an int type and a name, beside the entry's own days, packLevel, outputed and
 * createTime values.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 已兑换的任务包
 */
public final class MyTaskListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "task/my";
    }

    public static final class Data {

        private List<mList> list;

        public List<mList> getList() {
            return list;
        }
    }

    public static final class mList {

        private Pack pack;
        /**
         * days is an int and defaults to 0 when absent, while packLevel and the other strings
         * default to null.
         */
        private int days;
        private String packLevel;
        private String outputed;
        private String createTime;

        public Pack getPack() {
            return pack;
        }

        public int getDays() {
            return days;
        }

        public String getPackLevel() {
            return packLevel;
        }

        public String getOutputed() {
            return outputed;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    public static final class Pack {

        /**
         * type is read as an int, so a reply lacking it gives 0, not null.
         */
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
