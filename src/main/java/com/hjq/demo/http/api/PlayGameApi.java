/*
 * Names "game/list" and maps the reply to a list of ListBean rows, each carrying only an image
 * string.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 游戏列表
 */
public final class PlayGameApi implements IRequestApi {

    @Override
    public String getApi() {
        return "game/list";
    }

    public static final class Data {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static final class ListBean {

        /**
         * The image is held as plain text; this class does no loading or checking of it.
         */
        private String image;

        public String getImage() {
            return image;
        }
    }
}
