/*
 * Pages through "team/list": setLastId sets the cursor and setPhone sets the search filter. The
 * reply maps to mList members that carry activity counts, identity strings, cengji and a LevelInfo
 * holding a levelName.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *    desc   : 我的团队：lastId 之后的一页，phone 为搜索
 */
public final class TeamListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "team/list";
    }

    private String lastId;
    private String phone;

    /**
     * Each setter returns this so the two calls chain; a field that is never set stays null.
     */
    public TeamListApi setLastId(String lastId) {
        this.lastId = lastId;
        return this;
    }

    public TeamListApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public static final class Data {

        private List<mList> list;

        public List<mList> getList() {
            return list;
        }
    }

    public static final class mList {

        private int id;
        /**
         * The three Active counts and cengji are primitive ints and default to 0 when a key is
         * absent, while String fields such as nickname default to null.
         */
        private int indirecsActive;
        private int indirec1Active;
        private int indirec2Active;
        private String nickname;
        private String userCode;
        private String createTime;
        private int cengji;
        /**
         * isAuth is a String rather than a boolean, so it has to be compared as text.
         */
        private String isAuth;
        /**
         * levelInfo is null when the reply lacks it, so getLevelInfo().getLevelName() needs a
         * check first.
         */
        private LevelInfo levelInfo;
        private String phone;

        public int getId() {
            return id;
        }

        public int getIndirecsActive() {
            return indirecsActive;
        }

        public int getIndirec1Active() {
            return indirec1Active;
        }

        public int getIndirec2Active() {
            return indirec2Active;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCengji() {
            return cengji;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public LevelInfo getLevelInfo() {
            return levelInfo;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static final class LevelInfo {

        private String levelName;

        public String getLevelName() {
            return levelName;
        }
    }
}
