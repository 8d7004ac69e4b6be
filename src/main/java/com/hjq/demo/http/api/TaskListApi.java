/*
 * Builds the task-list request at relative path "task/list", which declares no request fields, and
 * defines inner types that mirror the reply. JsonRootBean wraps an int code, a msg and a Data.
 * Data carries pos and jump integers, a list of ListBean, a list of tasksBean and a UserPea
 * record. Each ListBean repeats pos, jump and its own tasks list next to text fields such as
 * title, name, content and image. Task rows can therefore appear both at the top of Data and
 * inside each list entry.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 任务列表
 */
public final class TaskListApi implements IRequestApi {

    /**
     * This path is the only request-specific value the class supplies, because it has no request
     * fields of its own.
     */
    @Override
    public String getApi() {
        return "task/list";
    }

    /**
     * One task row. Its index, name, reward and type are strings, while taskStatus is an int that
     * reads 0 until set, so comparisons on status use ints and the others compare text.
     */
    public class tasksBean {

        private String taskIndex;
        private String taskName;
        private String taskReward;
        private int taskStatus;
        private String taskType;

        public String getTaskIndex() {
            return taskIndex;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskReward() {
            return taskReward;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskIndex(String taskIndex) {
            this.taskIndex = taskIndex;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskReward(String taskReward) {
            this.taskReward = taskReward;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }
    }

    /**
     * Non-static inner class used for the entries of Data.list. pos and jump read 0 until set, and
     * tasks is null until setTasks runs, so looping over getTasks() on an entry with no tasks
     * throws NullPointerException.
     */
    public class ListBean {

        private int pos;
        private int jump;
        /**
         * setTasks stores the caller's list reference without copying, so later changes to that
         * list show through getTasks.
         */
        private List<tasksBean> tasks;

        public void setTasks(List<tasksBean> tasks) {
            this.tasks = tasks;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getContent() {
            return content;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExchange() {
            return exchange;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getJump() {
            return jump;
        }

        public String getName() {
            return name;
        }

        public String getOutput() {
            return output;
        }

        public int getPos() {
            return pos;
        }

        public String getRemark() {
            return remark;
        }

        public List<tasksBean> getTasks() {
            return tasks;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * These fields are declared after the accessors that use them. Java resolves fields
         * regardless of where they are declared in the class, so the placement has no effect.
         */
        private int id;
        private String content;
        private String createBy;
        private String createTime;
        private String exchange;
        private String image;
        private String name;
        private String output;
        private String remark;
        private String title;
        private String updateBy;
        private String updateTime;
        private String increaseDay;

        private String validity;


        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setJump(int jump) {
            this.jump = jump;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOutput(String output) {
            this.output = output;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Payload held by JsonRootBean. It keeps both the list of ListBean entries and a separate
     * top-level tasks list. pos and jump read 0 until set, while list, tasks and userPea stay null
     * until their setters run.
     */
    public class Data {

        private int jump;
        private List<ListBean> list;
        private int pos;
        private List<tasksBean> tasks;
        private UserPea userPea;

        public int getJump() {
            return jump;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPos() {
            return pos;
        }

        public List<tasksBean> getTasks() {
            return tasks;
        }

        public UserPea getUserPea() {
            return userPea;
        }

        public void setJump(int jump) {
            this.jump = jump;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setTasks(List<tasksBean> tasks) {
            this.tasks = tasks;
        }

        public void setUserPea(UserPea userPea) {
            this.userPea = userPea;
        }
    }

    /**
     * Reply envelope: code and msg report the outcome, and data holds the payload. data is null
     * until setData is called.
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
     * Balance record attached to Data. pea, peaFreeze, peaRelease and peaTrade are strings, so any
     * arithmetic must parse them first, e.g. Double.parseDouble(getPea()). userId and version are
     * ints that read 0 until set.
     */
    public class UserPea {

        private String createBy;
        private String createTime;
        private int id;
        private String pea;
        private String peaFreeze;
        private String peaRelease;
        private String peaTrade;
        private String remark;
        private String updateBy;
        private String updateTime;
        private int userId;
        private int version;

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getPea() {
            return pea;
        }

        public String getPeaFreeze() {
            return peaFreeze;
        }

        public String getPeaRelease() {
            return peaRelease;
        }

        public String getPeaTrade() {
            return peaTrade;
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

        public int getUserId() {
            return userId;
        }

        public int getVersion() {
            return version;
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

        public void setPea(String pea) {
            this.pea = pea;
        }

        public void setPeaFreeze(String peaFreeze) {
            this.peaFreeze = peaFreeze;
        }

        public void setPeaRelease(String peaRelease) {
            this.peaRelease = peaRelease;
        }

        public void setPeaTrade(String peaTrade) {
            this.peaTrade = peaTrade;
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

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
