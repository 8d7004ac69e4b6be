/*
 * Names the user/info endpoint for the request library through getApi and declares the plain data
 * holders that model a user record and the records attached to it. Bean is the top-level holder
 * and links to ParentUser, AgentInfo, LevelInfo and UserPea. UserPea in turn links to a User,
 * whose levelInfo and userPea fields use the same-named types nested in TaskTodayApi rather than
 * the ones here. Each holder only stores values through setters and hands them back through
 * getters, with no checks or conversions. All six nested classes are non-static, so every instance
 * belongs to an enclosing UserInfoApi.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取用户信息
 */
public final class UserInfoApi implements IRequestApi {


    /**
     * Gives the same fixed relative path on every call; UserInfoApi declares no fields of its own,
     * so this path is the only thing an instance supplies.
     */
    @Override
    public String getApi() {
        return "user/info";
    }

    /**
     * Top-level user record. Primitive fields start at 0 or 0.0 and object fields at null until a
     * setter stores a value, so a 0 from getId or getLevel cannot be told apart from a value that
     * was never set. Creating one directly takes an enclosing object, as in new UserInfoApi().new
     * Bean().
     */
    public class Bean{
        /**
         * An int here and in User but a String in ParentUser, so copying the value across needs a
         * conversion such as String.valueOf(agent) or Integer.parseInt.
         */
        private int agent;
        /**
         * A nested AgentInfo object here; ParentUser's agentInfo is plain text, and User has no
         * such field.
         */
        private AgentInfo agentInfo;
        /**
         * agentName and levelName are separate Strings beside agentInfo and levelInfo; nothing
         * here keeps them in step with the names held inside those nested objects.
         */
        private String agentName;
        private String avatar;
        private String cengji;
        private String createBy;
        private String createTime;
        /**
         * Text rather than a number, unlike tradeFee; any arithmetic needs parsing first, e.g.
         * Double.parseDouble("12.5") yields 12.5, and a non-numeric string throws
         * NumberFormatException.
         */
        private String dailyIncome;
        /**
         * Declared only in Bean; neither ParentUser nor User has a detector field, so the value
         * has nowhere to go when a record is copied into those types.
         */
        private String detector;
        private int id;
        /**
         * indirec1 through indirecsActive are six int counters here and in User; ParentUser
         * declares the same six names as Strings.
         */
        private int indirec1;
        private int indirec1Active;
        private int indirec2;
        private int indirec2Active;
        private int indirecs;
        private int indirecsActive;
        private String ip;
        /**
         * isActive and isAuth are Strings, not booleans, so checks must compare text; the allowed
         * values are not fixed anywhere in this class.
         */
        private String isActive;
        private String isAuth;
        /**
         * An int here and in User, LevelInfo and AgentInfo, but a String in ParentUser.
         */
        private int level;
        /**
         * This file's LevelInfo; User.levelInfo is declared with TaskTodayApi.LevelInfo instead,
         * so the two fields do not share a declared type even though their names match.
         */
        private LevelInfo levelInfo;
        private String levelName;
        /**
         * Timestamps such as createTime, updateTime and loginTime are Strings in every class here;
         * no date parsing happens, so comparing two of them compares text.
         */
        private String loginTime;
        private String nickname;
        /**
         * Declared in Bean and ParentUser, both times as a String, but absent from User.
         */
        private String otcStatus;
        /**
         * An int here and in User; ParentUser keeps parentId as a String.
         */
        private int parentId;
        /**
         * Linked ParentUser object. Its own parentUser field is a String, so the object chain ends
         * after one step: bean.getParentUser().getParentUser() yields text, not another
         * ParentUser.
         */
        private ParentUser parentUser;
        private String password;
        private String payPassword;
        private String phone;
        private String remark;
        private String salt;
        private String status;
        /**
         * An int here and in User, a String in ParentUser.
         */
        private int tiers;
        private String token;
        private String topId;
        /**
         * A double, so decimal values are binary approximations: 0.1 + 0.2 evaluates to
         * 0.30000000000000004, which matters when a fee is summed, compared for equality or shown
         * without rounding. ParentUser holds the same field as a String.
         */
        private double tradeFee;
        /**
         * Holds whole numbers only as an int; LevelInfo and User also use int, while ParentUser
         * uses String.
         */
        private int transferServiceFee;
        private String updateBy;
        private String updateTime;
        private String userCode;
        /**
         * This file's UserPea; its getUser returns a User whose userPea is the TaskTodayApi
         * variant, so following bean.getUserPea().getUser().getUserPea() leaves the types declared
         * here.
         */
        private UserPea userPea;

        /**
         * Returns the stored reference, not a copy, so changes made through the returned object
         * show up in this Bean; null until setParentUser stores one.
         */
        public ParentUser getParentUser() {
            return parentUser;
        }

        public void setTradeFee(double tradeFee) {
            this.tradeFee = tradeFee;
        }

        public String getPassword() {
            return password;
        }

        public void setTransferServiceFee(int transferServiceFee) {
            this.transferServiceFee = transferServiceFee;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getPhone() {
            return phone;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getSalt() {
            return salt;
        }

        /**
         * Stores the given UserPea reference as is; passing null clears it.
         */
        public void setUserPea(UserPea userPea) {
            this.userPea = userPea;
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

        /**
         * Same reference behaviour as getParentUser: the returned UserPea is the stored object
         * itself, or null when unset.
         */
        public UserPea getUserPea() {
            return userPea;
        }

        /**
         * Plain assignment; like every Bean setter it has no range or null check, so negative
         * counts or null text are stored unchanged.
         */
        public void setAgent(int agent) {
            this.agent = agent;
        }

        public void setAgentInfo(AgentInfo agentInfo) {
            this.agentInfo = agentInfo;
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

        public void setDetector(String detector) {
            this.detector = detector;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIndirec1(int indirec1) {
            this.indirec1 = indirec1;
        }

        public int getAgent() {
            return agent;
        }

        public void setIndirec1Active(int indirec1Active) {
            this.indirec1Active = indirec1Active;
        }

        /**
         * Returns the stored AgentInfo itself; null when setAgentInfo was never called, so callers
         * reading its fields should test for null first.
         */
        public AgentInfo getAgentInfo() {
            return agentInfo;
        }

        public void setIndirec2(int indirec2) {
            this.indirec2 = indirec2;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setIndirec2Active(int indirec2Active) {
            this.indirec2Active = indirec2Active;
        }

        public void setIndirecs(int indirecs) {
            this.indirecs = indirecs;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setIndirecsActive(int indirecsActive) {
            this.indirecsActive = indirecsActive;
        }

        public String getCengji() {
            return cengji;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public String getDailyIncome() {
            return dailyIncome;
        }

        public String getDetector() {
            return detector;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getId() {
            return id;
        }

        public int getIndirec1() {
            return indirec1;
        }

        /**
         * Must be this file's LevelInfo; TaskTodayApi.LevelInfo is a different declared type.
         */
        public void setLevelInfo(LevelInfo levelInfo) {
            this.levelInfo = levelInfo;
        }

        public int getIndirec1Active() {
            return indirec1Active;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getIndirec2() {
            return indirec2;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public int getIndirec2Active() {
            return indirec2Active;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIndirecs() {
            return indirecs;
        }

        public void setOtcStatus(String otcStatus) {
            this.otcStatus = otcStatus;
        }

        public int getIndirecsActive() {
            return indirecsActive;
        }

        /**
         * Sets only the number; parentUser is a separate field and is not updated, so the two can
         * disagree.
         */
        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        /**
         * Stores the reference as given; later changes to that ParentUser object are seen through
         * getParentUser, since nothing is copied.
         */
        public void setParentUser(ParentUser parentUser) {
            this.parentUser = parentUser;
        }

        public String getIp() {
            return ip;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getIsActive() {
            return isActive;
        }

        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getLevel() {
            return level;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stored LevelInfo object or null; its getWeekFeeDividends gives a double,
         * unlike AgentInfo's int of the same name.
         */
        public LevelInfo getLevelInfo() {
            return levelInfo;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setTiers(int tiers) {
            this.tiers = tiers;
        }

        public String getNickname() {
            return nickname;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getOtcStatus() {
            return otcStatus;
        }

        public void setTopId(String topId) {
            this.topId = topId;
        }

        public int getParentId() {
            return parentId;
        }

        /** 手续费奖池的分红比例，如 0.25 */
        private double ratio;

        /**
         * Bean has no setRatio, so among this class's methods only this getter touches ratio;
         * without some other write the field keeps its default of 0.0.
         */
        public double getRatio() {
            return ratio;
        }
    }

    /**
     * Holds the linked record kept in Bean.parentUser as flat values: apart from the int id, every
     * field is a String, including those Bean keeps as numbers or nested objects, such as
     * agentInfo, levelInfo, parentUser and userPea. Reading a number from it therefore needs
     * parsing, e.g. Integer.parseInt(getLevel()) turns "3" into 3 and throws NumberFormatException
     * for text that is not a whole number. It has no detector or ratio field.
     */
    public class  ParentUser{
        private String agent;
        private String agentInfo;
        private String agentName;
        private String avatar;
        private String cengji;
        private String createBy;
        private String createTime;
        private String dailyIncome;
        private int id;
        private String indirec1;
        private String indirec1Active;
        private String indirec2;
        private String indirec2Active;
        private String indirecs;
        private String indirecsActive;
        private String ip;
        private String isActive;
        private String isAuth;
        /**
         * Text here but an int in Bean, User and LevelInfo, so comparing levels across these types
         * needs Integer.parseInt first.
         */
        private String level;
        /**
         * A String, not a LevelInfo object, so no nested level data can be reached from
         * ParentUser.
         */
        private String levelInfo;
        private String levelName;
        private String loginTime;
        private String nickname;
        private String otcStatus;
        private String parentId;
        private String parentUser;
        private String password;
        private String payPassword;
        private String phone;
        private String remark;
        private String salt;
        private String status;
        private String tiers;
        private String token;
        private String topId;
        /**
         * Text here; Double.parseDouble turns a value like "0.2" into the kind of double that
         * Bean.tradeFee holds.
         */
        private String tradeFee;
        private String transferServiceFee;
        private String updateBy;
        private String updateTime;
        private String userCode;
        /**
         * Only a String here, unlike Bean's nested UserPea object.
         */
        private String userPea;


        public String getPassword() {
            return password;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getPayPassword() {
            return payPassword;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPhone() {
            return phone;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getRemark() {
            return remark;
        }

        public void setUserPea(String userPea) {
            this.userPea = userPea;
        }

        public String getSalt() {
            return salt;
        }

        public String getStatus() {
            return status;
        }

        public String getTiers() {
            return tiers;
        }

        public String getToken() {
            return token;
        }

        public String getTopId() {
            return topId;
        }

        public String getTradeFee() {
            return tradeFee;
        }

        public String getTransferServiceFee() {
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

        public String getUserPea() {
            return userPea;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public void setAgentInfo(String agentInfo) {
            this.agentInfo = agentInfo;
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

        public void setIndirec1(String indirec1) {
            this.indirec1 = indirec1;
        }

        public void setIndirec1Active(String indirec1Active) {
            this.indirec1Active = indirec1Active;
        }

        /**
         * Returns text; Integer.parseInt gives the int that Bean.agent would hold, e.g. "1"
         * becomes 1.
         */
        public String getAgent() {
            return agent;
        }

        public void setIndirec2(String indirec2) {
            this.indirec2 = indirec2;
        }

        public String getAgentInfo() {
            return agentInfo;
        }

        public void setIndirec2Active(String indirec2Active) {
            this.indirec2Active = indirec2Active;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setIndirecs(String indirecs) {
            this.indirecs = indirecs;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setIndirecsActive(String indirecsActive) {
            this.indirecsActive = indirecsActive;
        }

        public String getCengji() {
            return cengji;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public String getDailyIncome() {
            return dailyIncome;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * Returns 0 when unset, the same default as Bean.getId, so an absent record and one with
         * id 0 look alike.
         */
        public int getId() {
            return id;
        }

        /**
         * Takes a String, so a LevelInfo object cannot be passed; the text is stored as given with
         * no parsing.
         */
        public void setLevelInfo(String levelInfo) {
            this.levelInfo = levelInfo;
        }

        public String getIndirec1() {
            return indirec1;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getIndirec1Active() {
            return indirec1Active;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public String getIndirec2() {
            return indirec2;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIndirec2Active() {
            return indirec2Active;
        }

        public void setOtcStatus(String otcStatus) {
            this.otcStatus = otcStatus;
        }

        public String getIndirecs() {
            return indirecs;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getIndirecsActive() {
            return indirecsActive;
        }

        public void setParentUser(String parentUser) {
            this.parentUser = parentUser;
        }

        public String getIp() {
            return ip;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getIsActive() {
            return isActive;
        }

        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLevel() {
            return level;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getLevelInfo() {
            return levelInfo;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setTiers(String tiers) {
            this.tiers = tiers;
        }

        public String getNickname() {
            return nickname;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getOtcStatus() {
            return otcStatus;
        }

        public void setTopId(String topId) {
            this.topId = topId;
        }

        /**
         * A String, unlike Bean.getParentId's int, so matching it against Bean.getId() needs
         * parsing.
         */
        public String getParentId() {
            return parentId;
        }

        public void setTradeFee(String tradeFee) {
            this.tradeFee = tradeFee;
        }

        public String getParentUser() {
            return parentUser;
        }

        /**
         * Last of the setters; ParentUser has a getter and a setter for each of its fields, all
         * plain assignments with no checks.
         */
        public void setTransferServiceFee(String transferServiceFee) {
            this.transferServiceFee = transferServiceFee;
        }
    }


    /**
     * Another user record holder with most of Bean's fields but without agentInfo, detector,
     * otcStatus, parentUser or ratio, so it carries no nested agent or parent object. Its
     * counters, ids, level and tiers are ints and tradeFee is a double, as in Bean, while
     * levelInfo and userPea are declared with the classes nested in TaskTodayApi rather than this
     * file's LevelInfo and UserPea. Its fields start at the same defaults as Bean's.
     */
    public class User{
        private int agent;
        private String agentName;
        private String avatar;
        private String cengji;
        private String createBy;
        private String createTime;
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
         * Declared with TaskTodayApi.LevelInfo, and getLevelInfo and setLevelInfo use that same
         * type, so callers work with TaskTodayApi's class here, not this file's LevelInfo.
         */
        private TaskTodayApi.LevelInfo levelInfo;
        private String levelName;
        private String loginTime;
        private String nickname;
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
        private double tradeFee;
        private int transferServiceFee;
        private String updateBy;
        private String updateTime;
        private String userCode;
        /**
         * Also taken from TaskTodayApi, so the path UserPea.user to User.userPea ends at a
         * different UserPea class than the one declared in this file.
         */
        private TaskTodayApi.UserPea userPea;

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

        /**
         * Returns the stored TaskTodayApi.UserPea reference, or null when unset.
         */
        public TaskTodayApi.UserPea getUserPea() {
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

        public void setLevelInfo(TaskTodayApi.LevelInfo levelInfo) {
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

        /**
         * Returns the stored TaskTodayApi.LevelInfo, or null when unset.
         */
        public TaskTodayApi.LevelInfo getLevelInfo() {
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

        /**
         * An int that is 0 when unset; User has no parentUser object, so only this number links it
         * to a parent.
         */
        public int getParentId() {
            return parentId;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getPassword() {
            return password;
        }

        /**
         * Accepts only TaskTodayApi.UserPea, matching the field's declared type.
         */
        public void setUserPea(TaskTodayApi.UserPea userPea) {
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
     * Holds the pea values of one user record. pea, peaContrib, peaRelease and peaTrade are
     * Strings while peaFreeze is a double, so combining them means parsing the Strings first. It
     * stores both a User object and a separate userId int, plus an int version and the creator and
     * timestamp text.
     */
    public class UserPea{
        private String createBy;
        private String createTime;
        private int id;
        private String pea;
        private String peaContrib;
        /**
         * The only double among the pea fields; to compare it with pea or peaTrade, those Strings
         * must be parsed first, e.g. Double.parseDouble("5") gives 5.0.
         */
        private double peaFreeze;
        private String peaRelease;
        private String peaTrade;
        private String remark;
        private String updateBy;
        private String updateTime;
        /**
         * This file's User type, whose own userPea is TaskTodayApi.UserPea, not this class.
         */
        private User user;
        private int userId;
        private int version;

        /**
         * Independent of setUser: storing a User does not update userId, and storing userId does
         * not change user, so code that sets both must keep them matching.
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

        /**
         * Returns text; Double.parseDouble(getPea()) converts a value like "8.5" to 8.5, and a
         * null pea makes that call throw NullPointerException.
         */
        public String getPea() {
            return pea;
        }

        public String getPeaContrib() {
            return peaContrib;
        }

        public double getPeaFreeze() {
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

        public User getUser() {
            return user;
        }

        /**
         * Returns the stored number even when user is null or holds a different id.
         */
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

        public void setPeaFreeze(double peaFreeze) {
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

        /**
         * Stores the reference; the User's fields are not copied, so later changes to that object
         * show through getUser.
         */
        public void setUser(User user) {
            this.user = user;
        }
    }
    /**
     * Holds the settings of one level as numbers: direct, indirect, unlimited, weekDividends and
     * transferServiceFee are ints and weekFeeDividends is a double, with name and remark as text.
     * Bean.getLevelInfo returns this type, while User works with TaskTodayApi's LevelInfo instead.
     * Every field has a plain getter and setter.
     */
    public class LevelInfo{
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
        /**
         * A double here but an int in AgentInfo, so a value such as 0.75 fits in this field but
         * not in AgentInfo's field of the same name.
         */
        private double weekFeeDividends;

        public void setWeekDividends(int weekDividends) {
            this.weekDividends = weekDividends;
        }

        /**
         * Stores the double as given, with no range check, so negative values or values above 1
         * are kept unchanged.
         */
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

        /**
         * direct, indirect and unlimited are plain ints with no bounds check.
         */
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
     * Holds one agent record reached through Bean.getAgentInfo: level, nums, peaApply,
     * userCommission, weekDividends and weekFeeDividends are ints, and name, description, status
     * and the timestamps are text. Because weekFeeDividends is an int here, it holds whole numbers
     * only, unlike the double of the same name in LevelInfo.
     */
    public class AgentInfo{

        private String createBy;
        private String createTime;
        private String description;
        private int id;
        private int level;
        private String name;
        private int nums;
        private int peaApply;
        private String remark;
        /**
         * Text, like Bean.status; the values it can take are not defined here.
         */
        private String status;
        private String updateBy;
        private String updateTime;
        private int userCommission;
        private int weekDividends;
        private int weekFeeDividends;

        /**
         * Setters and getters here are plain assignments and reads, so the order in which they are
         * called does not matter.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserCommission(int userCommission) {
            this.userCommission = userCommission;
        }

        public void setWeekDividends(int weekDividends) {
            this.weekDividends = weekDividends;
        }

        /**
         * Takes an int, so passing LevelInfo.getWeekFeeDividends() needs an explicit cast, which
         * drops the fraction: (int) 0.75 is 0.
         */
        public void setWeekFeeDividends(int weekFeeDividends) {
            this.weekFeeDividends = weekFeeDividends;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getNums() {
            return nums;
        }

        public int getPeaApply() {
            return peaApply;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserCommission() {
            return userCommission;
        }

        public int getWeekDividends() {
            return weekDividends;
        }

        public int getWeekFeeDividends() {
            return weekFeeDividends;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public void setPeaApply(int peaApply) {
            this.peaApply = peaApply;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Last setter; like every AgentInfo setter it assigns without validation, and each field
         * has a matching getter.
         */
        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }
    }



}
