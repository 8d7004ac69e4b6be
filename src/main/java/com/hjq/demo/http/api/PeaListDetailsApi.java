/*
 * Pages through "pea/details": setLastIdAndPeaType sets the paging cursor and the balance type
 * together. The reply is a list of Pea rows, and each row may name a ToUser by id.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 灵石明细：lastId 之前的一页，0 为第一页
 */
public final class PeaListDetailsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pea/details";
    }

    private String lastId;
    private String peaType;

    /**
     * lastId is a String while Pea.id is an int, so an id taken from a row must be converted, for
     * example 57 becomes "57".
     */
    public PeaListDetailsApi setLastIdAndPeaType(String lastId, String peaType) {
        this.lastId = lastId;
        this.peaType = peaType;
        return this;
    }

    public static final class Data {

        private List<Pea> list;

        public List<Pea> getList() {
            return list;
        }
    }

    public static final class Pea {

        private int id;
        /**
         * Each row carries its own peaType, separate from the peaType filter set on the request.
         */
        private String peaType;
        private String type;
        private String amount;
        private String createTime;
        /**
         * toUser is null when the JSON omits it; when it is present but has no userId, getUserId
         * returns 0.
         */
        private ToUser toUser;

        public int getId() {
            return id;
        }

        public String getPeaType() {
            return peaType;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ToUser getToUser() {
            return toUser;
        }
    }

    public static final class ToUser {

        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
