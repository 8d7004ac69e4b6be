/*
 * Describes the request for the detector record list and the shape of its JSON reply. getApi gives
 * the http library the path "detector/record" through IRequestApi, and the class declares no
 * fields of its own, so it carries no request values. The reply nests as a JsonRootBean holding a
 * status code, a message and a Data, whose list holds one ListBean per record. Each ListBean may
 * in turn point to user, fudai, toUser and fromUser objects. All of these are holders with getters
 * and setters and no logic, filled by whatever parser maps the reply onto them.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class MyDetectorRecordsApi implements IRequestApi {

    /**
     * Top-level reply envelope, where code and msg sit beside the payload. Like every nested class
     * here, it is a non-static inner class, so constructing one directly needs an enclosing
     * instance, for example api.new JsonRootBean().
     */
    public class JsonRootBean {

        private Data data;
        /**
         * An int field starts at 0, so code reads 0 until it is set.
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public Data getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    /**
     * Wraps the record list. getList returns whatever list was last set, so it is null until
     * setList runs and callers must check it before iterating.
     */
    public class Data {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * One record as shown by MyDetectorRecordsListAdapter. That row reads name, outcnt, days,
     * packLevel, createTime, amount, fromUid, fromUser and toUser, while the other fields are
     * carried but not read there.
     */
    public class ListBean {
        /**
         * fromUid and the four object references below are public and also have accessors, so they
         * can be read or written either way. fromUid starts at 0, and the adapter treats fromUid 0
         * as a record with no sending user.
         */
        public int fromUid;
        public MyDetectorRecordsApi.fromUser fromUser;
        public MyDetectorRecordsApi.fudai fudai;
        public MyDetectorRecordsApi.toUser toUser;
        public MyDetectorRecordsApi.user user;

        /**
         * Counts, amounts and days are held as String rather than numbers, which lets the adapter
         * pass them straight to TextView.setText. Any arithmetic needs parsing first and must
         * handle null or non-numeric text.
         */
        private String amount;
        private String content;
        private String count;
        private String createBy;
        private String createTime;
        private String days;
        private String exchange;
        private String image;
        private String ladderLevel;
        private String level;
        private String name;
        private String outcnt;
        private String output;
        private String packLevel;
        private String remark;
        private String title;
        private String type;
        private String updateBy;
        private String updateTime;
        private String validity;
        private int id;

        public String getAmount() {
            return amount;
        }

        public String getContent() {
            return content;
        }

        public String getCount() {
            return count;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDays() {
            return days;
        }

        public String getExchange() {
            return exchange;
        }

        public int getFromUid() {
            return fromUid;
        }

        /**
         * Can be null. The adapter only dereferences it when fromUid is non-zero and differs from
         * the stored uid.
         */
        public MyDetectorRecordsApi.fromUser getFromUser() {
            return fromUser;
        }

        public MyDetectorRecordsApi.fudai getFudai() {
            return fudai;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getLadderLevel() {
            return ladderLevel;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getOutcnt() {
            return outcnt;
        }

        public String getOutput() {
            return output;
        }

        public String getPackLevel() {
            return packLevel;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The adapter dereferences this in two of its three title cases, so those records need a
         * non-null toUser.
         */
        public MyDetectorRecordsApi.toUser getToUser() {
            return toUser;
        }

        public String getType() {
            return type;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public MyDetectorRecordsApi.user getUser() {
            return user;
        }

        public String getValidity() {
            return validity;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public void setFromUid(int fromUid) {
            this.fromUid = fromUid;
        }

        public void setFromUser(MyDetectorRecordsApi.fromUser fromUser) {
            this.fromUser = fromUser;
        }

        public void setFudai(MyDetectorRecordsApi.fudai fudai) {
            this.fudai = fudai;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLadderLevel(String ladderLevel) {
            this.ladderLevel = ladderLevel;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOutcnt(String outcnt) {
            this.outcnt = outcnt;
        }

        public void setOutput(String output) {
            this.output = output;
        }

        public void setPackLevel(String packLevel) {
            this.packLevel = packLevel;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToUser(MyDetectorRecordsApi.toUser toUser) {
            this.toUser = toUser;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUser(MyDetectorRecordsApi.user user) {
            this.user = user;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

    }


    /**
     * user, toUser and fromUser have the same two fields but are separate types. A value of one
     * cannot be assigned to a field of another, and changing one shape leaves the others as they
     * are.
     */
    public class user {

        private String name;
        private String userCode;

        public String getName() {
            return name;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }
    }
    /**
     * Holds only a name, with no userCode like the user-shaped classes.
     */
    public class fudai {

        private String name;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
    public class toUser {

        private String name;
        private String userCode;

        public String getName() {
            return name;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }
    }
    public class fromUser {

        private String name;
        private String userCode;

        public String getName() {
            return name;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }
    }


    /**
     * The path is a constant, so every request built from this class targets the same endpoint
     * whatever the instance.
     */
    @Override
    public String getApi() {
        return "detector/record";
    }
}
