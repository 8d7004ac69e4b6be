/*
 * Request for the chat image list. Data holds ListBean entries that each carry a single image
 * String.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 聊天图片列表
 */
public final class ChatApi implements IRequestApi {

    @Override
    public String getApi() {
        return "chat/list";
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

        private String image;

        public String getImage() {
            return image;
        }
    }
}
