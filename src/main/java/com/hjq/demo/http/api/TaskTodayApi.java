/*
 * Builds the request at relative path "task/today", which carries a password and a phone set
 * through chained setters, and defines inner types that mirror the reply. Data is the payload: it
 * joins a totalUser string with a PeaInfo summary, a Task record, a Leiji counter pair and a User
 * profile. User nests a LevelInfo and its own UserPea, so one reply is walked as
 * getUser().getLevelInfo() or getUser().getUserPea(). Each inner type is a non-static inner class
 * whose private fields each have a getter.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 个人中心
 */
public final class TaskTodayApi implements IRequestApi {

    @Override
    public String getApi() {
        return "task/today";
    }

    /**
     * Request fields. Nothing in this class reads them back, and each stays null until its setter
     * is called.
     */
    private String password;
    private String phone;

    /**
     * Each setter returns this, so new TaskTodayApi().setPhone(p).setPassword(pw) builds the
     * request in one expression. Calling a setter again overwrites the earlier value.
     */
    public TaskTodayApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public TaskTodayApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }


    /**
     * Two counters, fuliCnt and taskCnt. Both are ints that read 0 until set, and Data exposes
     * them through getLeiji.
     */
    public class Leiji {

        private int fuliCnt;
        private int taskCnt;

        public int getFuliCnt() {
            return fuliCnt;
        }

        public int getTaskCnt() {
            return taskCnt;
        }

        public void setFuliCnt(int fuliCnt) {
            this.fuliCnt = fuliCnt;
        }

        public void setTaskCnt(int taskCnt) {
            this.taskCnt = taskCnt;
        }
    }

    /**
     * Balance record nested in User. Unlike PeaInfo and the UserPea in TaskListApi, this type
     * keeps peaFreeze and peaRelease as ints, while pea, peaContrib, peaTrade and rate stay
     * strings. Code that copies values between these types must convert between String and int,
     * e.g. String.valueOf(getPeaFreeze()).
     */
    public class UserPea {

        private String createBy;
        private String createTime;
        private int id;
        private String pea;
        private String peaContrib;
        private int peaFreeze;
        private int peaRelease;
        private String peaTrade;
        private String rate;
        private String remark;
        private String updateBy;
        private String updateTime;
        private int userId;
        private int version;

        /**
         * The setters here come before the getters. Member order inside a class does not affect
         * behaviour in Java.
         */
        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVersion(int version) {
            this.version = version;
        }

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

        public String getPeaContrib() {
            return peaContrib;
        }

        public int getPeaFreeze() {
            return peaFreeze;
        }

        public int getPeaRelease() {
            return peaRelease;
        }

        public String getPeaTrade() {
            return peaTrade;
        }

        public String getRate() {
            return rate;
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

        public void setPeaContrib(String peaContrib) {
            this.peaContrib = peaContrib;
        }

        public void setPeaFreeze(int peaFreeze) {
            this.peaFreeze = peaFreeze;
        }

        public void setPeaRelease(int peaRelease) {
            this.peaRelease = peaRelease;
        }

        public void setPeaTrade(String peaTrade) {
            this.peaTrade = peaTrade;
        }

        public void setRate(String rate) {
            this.rate = rate;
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
    }

    /**
     * Profile record reached through Data.getUser(). The indirec1, indirec2 and indirecs counts
     * and their Active counterparts are ints, as are level and tiers, while levelName is kept
     * separately as a String. isActive, isAuth and status are strings, so checks on them compare
     * text rather than booleans or numbers.
     */
    public class User {

        private int agent;
        private String agentName;
        private String avatar;
        private String cengji;
        private String createBy;
        private String createTime;
        /**
         * dailyIncome is kept as text. Sorting or summing it needs parsing first, e.g. "12.5"
         * becomes 12.5.
         */
        private String dailyIncome;
        private int id;
        private int indirec1;
        private int indirec1Active;
        private int indirec2;
        private int indirec2Active;
        private int indirecs;
        private int indirecsActive;
        private String ip;
        private String isActive;
        private String isAuth;
        private int level;
        /**
         * Nested level record. It stays null until setLevelInfo runs, so getLevelInfo().getName()
         * needs a null check first.
         */
        private LevelInfo levelInfo;
        private String levelName;
        private String loginTime;
        private String nickname;
        /**
         * parentId is an int while topId is a String, so comparing the two needs a conversion
         * first, e.g. String.valueOf(getParentId()).equals(getTopId()).
         */
        private int parentId;
        private String password;
        private String payPassword;
        private String phone;
        private String remark;
        private String salt;
        private String status;
        private int tiers;
        private String token;
        private String topId;
        /**
         * tradeFee is a double, so a fraction such as 0.5 is kept. transferServiceFee is an int
         * and keeps only whole numbers, so the two cannot be mixed without a cast.
         */
        private double tradeFee;
        private int transferServiceFee;
        private String updateBy;
        private String updateTime;
        private String userCode;
        /**
         * This balance view is held separately from Data.getPeaInfo(). Nothing in this class links
         * the two or keeps them in agreement.
         */
        private UserPea userPea;

        public String getRemark() {
            return remark;
        }

        public String getSalt() {
            return salt;
        }

        public String getStatus() {
            return status;
        }

        public int getTiers() {
            return tiers;
        }

        public String getToken() {
            return token;
        }

        public String getTopId() {
            return topId;
        }

        public double getTradeFee() {
            return tradeFee;
        }

        public int getTransferServiceFee() {
            return transferServiceFee;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserCode() {
            return userCode;
        }

        public UserPea getUserPea() {
            return userPea;
        }

        public void setAgent(int agent) {
            this.agent = agent;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCengji(String cengji) {
            this.cengji = cengji;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDailyIncome(String dailyIncome) {
            this.dailyIncome = dailyIncome;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIndirec1(int indirec1) {
            this.indirec1 = indirec1;
        }

        public void setIndirec1Active(int indirec1Active) {
            this.indirec1Active = indirec1Active;
        }

        public void setIndirec2(int indirec2) {
            this.indirec2 = indirec2;
        }

        public void setIndirec2Active(int indirec2Active) {
            this.indirec2Active = indirec2Active;
        }

        public void setIndirecs(int indirecs) {
            this.indirecs = indirecs;
        }

        public void setIndirecsActive(int indirecsActive) {
            this.indirecsActive = indirecsActive;
        }

        public int getAgent() {
            return agent;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public String getCengji() {
            return cengji;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setLevelInfo(LevelInfo levelInfo) {
            this.levelInfo = levelInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getDailyIncome() {
            return dailyIncome;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public int getId() {
            return id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIndirec1() {
            return indirec1;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getIndirec1Active() {
            return indirec1Active;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getIndirec2() {
            return indirec2;
        }

        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public int getIndirec2Active() {
            return indirec2Active;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getIndirecs() {
            return indirecs;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getIndirecsActive() {
            return indirecsActive;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public String getIp() {
            return ip;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsActive() {
            return isActive;
        }

        public void setTiers(int tiers) {
            this.tiers = tiers;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getLevel() {
            return level;
        }

        public void setTopId(String topId) {
            this.topId = topId;
        }

        public LevelInfo getLevelInfo() {
            return levelInfo;
        }

        public void setTradeFee(double tradeFee) {
            this.tradeFee = tradeFee;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setTransferServiceFee(int transferServiceFee) {
            this.transferServiceFee = transferServiceFee;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getNickname() {
            return nickname;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getParentId() {
            return parentId;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getPassword() {
            return password;
        }

        public void setUserPea(UserPea userPea) {
            this.userPea = userPea;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Record returned by Data.getTask(). cnt, fuliCnt, totalCnt, fuliTotalCnt, taskReward and
     * missionPackReward are ints that read 0 until set, while day, status and activeDays are
     * strings. A caller computing cnt / totalCnt must guard against totalCnt == 0, because int
     * division by zero throws ArithmeticException; with cnt 3 and totalCnt 5 the int result is 0,
     * so use double math for a ratio.
     */
    public class Task {

        private String day;
        private int cnt;
        private int fuliCnt;
        private int totalCnt;
        private int id;
        /**
         * taskReward is an int here, but tasksBean in TaskListApi keeps taskReward as a String.
         * Values moved between them need Integer.parseInt or String.valueOf.
         */
        private int taskReward;
        private int fuliTotalCnt;
        private int missionPackReward;
        private String status;
        private String createBy;
        private String createTime;
        private String remark;
        private String updateBy;
        private String updateTime;
        private int userId;
        /**
         * activeDays is text, not a count, so it must be parsed before any arithmetic.
         */
        private String activeDays;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaskReward(int taskReward) {
            this.taskReward = taskReward;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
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

        public String getActiveDays() {
            return activeDays;
        }

        public int getCnt() {
            return cnt;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDay() {
            return day;
        }

        public int getFuliCnt() {
            return fuliCnt;
        }

        public int getFuliTotalCnt() {
            return fuliTotalCnt;
        }

        public int getId() {
            return id;
        }

        public int getMissionPackReward() {
            return missionPackReward;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public int getTaskReward() {
            return taskReward;
        }

        public int getTotalCnt() {
            return totalCnt;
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

        public void setActiveDays(String activeDays) {
            this.activeDays = activeDays;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setFuliCnt(int fuliCnt) {
            this.fuliCnt = fuliCnt;
        }

        public void setFuliTotalCnt(int fuliTotalCnt) {
            this.fuliTotalCnt = fuliTotalCnt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMissionPackReward(int missionPackReward) {
            this.missionPackReward = missionPackReward;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Level definition nested in User. direct, indirect, level, unlimited, transferServiceFee and
     * weekDividends are ints. weekFeeDividends is the only double, so a value such as 0.15 keeps
     * its fraction only in that field.
     */
    public class LevelInfo {

        private String createBy;
        private String createTime;
        private int direct;
        private int id;
        private int indirect;
        private int level;
        private String name;
        private String remark;
        private int transferServiceFee;
        private int unlimited;
        private String updateBy;
        private String updateTime;
        private int weekDividends;
        private double weekFeeDividends;

        public void setWeekDividends(int weekDividends) {
            this.weekDividends = weekDividends;
        }

        public void setWeekFeeDividends(double weekFeeDividends) {
            this.weekFeeDividends = weekFeeDividends;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDirect() {
            return direct;
        }

        public int getId() {
            return id;
        }

        public int getIndirect() {
            return indirect;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getTransferServiceFee() {
            return transferServiceFee;
        }

        public int getUnlimited() {
            return unlimited;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getWeekDividends() {
            return weekDividends;
        }

        public double getWeekFeeDividends() {
            return weekFeeDividends;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDirect(int direct) {
            this.direct = direct;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIndirect(int indirect) {
            this.indirect = indirect;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTransferServiceFee(int transferServiceFee) {
            this.transferServiceFee = transferServiceFee;
        }

        public void setUnlimited(int unlimited) {
            this.unlimited = unlimited;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Payload for this request's reply. totalUser is a String, not a number. peaInfo, task, leiji
     * and user are object references that stay null until filled, so a chained read such as
     * getTask().getCnt() needs a null check first.
     */
    public class Data {

        private String totalUser;
        private PeaInfo peaInfo;
        private Task task;
        private Leiji leiji;
        private User user;

        public Leiji getLeiji() {
            return leiji;
        }

        public PeaInfo getPeaInfo() {
            return peaInfo;
        }

        public Task getTask() {
            return task;
        }

        public String getTotalUser() {
            return totalUser;
        }

        public User getUser() {
            return user;
        }

        public void setPeaInfo(PeaInfo peaInfo) {
            this.peaInfo = peaInfo;
        }

        public void setTask(Task task) {
            this.task = task;
        }

        public void setTotalUser(String totalUser) {
            this.totalUser = totalUser;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    /**
     * Balance summary held by Data. All seven fields, including totalPea and burnPea, are strings.
     * Summing or comparing them needs parsing first, e.g. pea "1.5" against peaFreeze "0.5";
     * comparing the raw strings orders them as text, so "10" sorts before "9".
     */
    public class PeaInfo {

        private String burnPea;
        private String pea;
        private String peaContrib;
        private String peaFreeze;
        private String peaGold;
        private String peaRelease;
        private String totalPea;

        public String getBurnPea() {
            return burnPea;
        }

        public String getPea() {
            return pea;
        }

        public String getPeaContrib() {
            return peaContrib;
        }

        public String getPeaFreeze() {
            return peaFreeze;
        }

        public String getPeaGold() {
            return peaGold;
        }

        public String getPeaRelease() {
            return peaRelease;
        }

        public String getTotalPea() {
            return totalPea;
        }

        public void setBurnPea(String burnPea) {
            this.burnPea = burnPea;
        }

        public void setPea(String pea) {
            this.pea = pea;
        }

        public void setPeaContrib(String peaContrib) {
            this.peaContrib = peaContrib;
        }

        public void setPeaFreeze(String peaFreeze) {
            this.peaFreeze = peaFreeze;
        }

        public void setPeaGold(String peaGold) {
            this.peaGold = peaGold;
        }

        public void setPeaRelease(String peaRelease) {
            this.peaRelease = peaRelease;
        }

        public void setTotalPea(String totalPea) {
            this.totalPea = totalPea;
        }
    }
}
