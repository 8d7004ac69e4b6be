/*
 * Request for the user's ladder history. Each ListBean records ladderLevel, outcnt and createTime,
 * all as Strings.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 我的天梯记录
 */
public final class LadderRecordsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "ladder/records";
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

        private String ladderLevel;
        private String outcnt;
        private String createTime;

        public String getLadderLevel() {
            return ladderLevel;
        }

        public String getOutcnt() {
            return outcnt;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
