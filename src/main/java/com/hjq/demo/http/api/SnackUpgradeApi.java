/*
 * Builds a request to relative path "snake/upgrade" that carries one snakeId, and declares three
 * inner types for reading the reply. JsonRootBean is the envelope, with an int code, a msg string
 * and a Data object. Data holds a version record with url, version, description and forceUpdate,
 * all kept as strings. ListBean is a separate record with image, number and type, and no other
 * type here refers to it.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

public final class SnackUpgradeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "snake/upgrade";
    }

    /**
     * The only request field. It stays null until setSnakeId is called, and nothing in this class
     * reads it back.
     */
    private String snakeId;


    /**
     * Stores the id and returns this, so it chains straight after construction, e.g. new
     * SnackUpgradeApi().setSnakeId(id); a second call replaces the first value.
     */
    public SnackUpgradeApi setSnakeId(String snakeId) {
        this.snakeId = snakeId;
        return this;

    }

    /**
     * Non-static inner class, so code outside must supply an enclosing SnackUpgradeApi instance to
     * create one with new. Each field has a plain getter and setter, and id reads 0 until it is
     * set.
     */
    public class ListBean {

        private String createBy;
        private String createTime;
        private int id;
        private String image;
        private String number;
        private String remark;
        private String type;
        private String updateBy;
        private String updateTime;

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getNumber() {
            return number;
        }

        public String getRemark() {
            return remark;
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

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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
    }

    /**
     * Reply envelope: code and msg report the outcome and data carries the payload. data is null
     * until setData runs, so a chained read such as getData().getUrl() needs a null check first.
     */
    public class JsonRootBean {

        private int code;
        private String msg;
        private Data data;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public Data getData() {
            return data;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * Payload held by JsonRootBean. forceUpdate is a String rather than a boolean, so any test on
     * it compares text, and version is also text, so "10" sorts before "9" if compared as strings.
     * id is the only numeric field and reads 0 until set.
     */
    public class Data {

        private String createBy;
        private String createTime;
        private String description;
        private String forceUpdate;
        private int id;
        private String remark;
        private String updateBy;
        private String updateTime;
        private String url;
        private String version;

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public int getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

}
