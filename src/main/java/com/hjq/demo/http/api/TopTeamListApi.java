/*
 * Names "team/top" and maps each ranked entry into an mList: an id, a userCode and an
 * indirec1Active count, plus a nested User holding a nickname and a Ladder holding a name and a
 * coinCount.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 排行榜：按直推有效人数排名
 */
public final class TopTeamListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "team/top";
    }

    public static final class Data {

        private List<mList> list;

        public List<mList> getList() {
            return list;
        }
    }

    /**
     * Rows keep the order in which they arrive; nothing here sorts them by indirec1Active.
     */
    public static final class mList {

        private int id;
        private String userCode;
        private int indirec1Active;
        private User user;
        /**
         * user and ladder are null when the JSON omits them; coinCount is a String, while
         * indirec1Active is an int.
         */
        private Ladder ladder;

        public int getId() {
            return id;
        }

        public String getUserCode() {
            return userCode;
        }

        public int getIndirec1Active() {
            return indirec1Active;
        }

        public User getUser() {
            return user;
        }

        public Ladder getLadder() {
            return ladder;
        }
    }

    public static final class User {

        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }

    public static final class Ladder {

        private String name;
        private String coinCount;

        public String getName() {
            return name;
        }

        public String getCoinCount() {
            return coinCount;
        }
    }
}
