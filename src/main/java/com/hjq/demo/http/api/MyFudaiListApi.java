/*
 * Names "fudai/myList" and maps its reply: Data wraps a list of ListBean, and each ListBean pairs
 * a nested Fudai object with an outputed string.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 我激活的福袋
 */
public final class MyFudaiListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "fudai/myList";
    }

    public static final class Data {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static final class ListBean {

        private Fudai fudai;
        /**
         * outputed is a String while Fudai.totalOutput is a double, so this value must be parsed
         * before the two can be compared.
         */
        private String outputed;

        public Fudai getFudai() {
            return fudai;
        }

        public String getOutputed() {
            return outputed;
        }
    }

    public static final class Fudai {

        private String name;
        /**
         * The double here and the int below default to 0 when their JSON key is missing, unlike
         * the String fields, which become null.
         */
        private double totalOutput;
        private int days;

        public String getName() {
            return name;
        }

        public double getTotalOutput() {
            return totalOutput;
        }

        public int getDays() {
            return days;
        }
    }
}
