/*
 * Names the "level/list" endpoint through getApi and declares the reply shape: a Data holding a
 * list of ListBean rows, each with three string fields.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 星级分红列表
 */
public final class LevelListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "level/list";
    }

    public static final class Data {

        /**
         * When RequestHandler's Gson parses the reply, a missing "list" key leaves this null, so
         * check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static final class ListBean {

        private String level;
        private String name;
        private String dividendsAmount;

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getDividendsAmount() {
            return dividendsAmount;
        }
    }
}
