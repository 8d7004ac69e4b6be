/*
 * Describes the announcement-list request: getApi gives the path, and Data with ListBean give the
 * shape of the response. The fields have only getters, so their values come only from a parsed
 * response.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 公告列表
 */
public final class AnnouncementApi implements IRequestApi {

    @Override
    public String getApi() {
        return "announcement/list";
    }

    /**
     * list stays null until it is filled from a response; check it before iterating.
     */
    public static final class Data {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static final class ListBean {

        /**
         * Every entry field, including time, is kept as a raw String.
         */
        private String image;
        private String title;
        private String content;
        private String time;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
