/*
 * Holds the settings for one SDK run: the activity, timeout, action count and interval, auth
 * token, security level and camera size selector. Instances come only from Builder.build. The
 * Builder's setters ignore out-of-range or empty values and keep their defaults, and build copies
 * every Builder field in through the static setters, which write fields directly with no checks.
 * The activity is held weakly, so the configuration does not keep it alive.
 */
package sdk.config;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import sdk.callback.CameraSizeSelector;

/**
 * 配置类 用于SDK 配置信息管理
 */
public class SdkConfiguration {
    /**
     * Null unless the Builder was given a non-null activity; even when set, get() returns null
     * once the activity has been garbage collected.
     */
    private WeakReference<Activity> activityRef;//传递Activity

    private int timeout = 30;//超时时间

    private int actionSize = 1;//动作的个数 1-4个 默认1个动作

    private String authToken;//令牌

    private int securityLevel = 0;//安全等级

    private CameraSizeSelector sizeSelector;//相机size 选择器

    /**
     * Every built instance receives the Builder's value here, so this initial 2500 is always
     * overwritten, by 3 unless setActionSecond was called.
     */
    private int actionSecond = 2500;//活体动作间隔时间

    private SdkConfiguration() {//设置成私有构造函数，这样只能通过Builder设置

    }


    public int getActionSecond() {
        return actionSecond;
    }

    /**
     * Writes the token without the emptiness check that Builder.setAuthToken applies.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public int getActionSize() {
        return actionSize;
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public String getAuthToken() {
        return authToken;
    }

    public CameraSizeSelector getSizeSelector() {
        return sizeSelector;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public int getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return "SdkConfiguration{" +
                "timeout=" + timeout +
                ", authToken='" + authToken + '\'' +
                ", actionSize=" + actionSize +
                ", securityLevel=" + securityLevel +
                ", actionSecond=" + actionSecond +
                ", activityWeakReference=" + activityRef +
                '}';
    }

    /**
     * 配置建造者
     */
    public static class Builder {
        private WeakReference<Activity> activityRef;//传递Activity

        private int timeout = 30;//超时时间

        private int actionSize = 1;//动作的个数 1-4个 默认1个动作

        private String authToken;//令牌

        private int securityLevel = 0;//安全等级

        private CameraSizeSelector sizeSelector;

        private int actionSecond = 3;// 活体动作间隔时间

        public Builder() {

        }

        public Builder setActionSecond(int second) {
            // Accepts 1 to 5 inclusive; any other value is ignored and the previous one kept, e.g.
            // setActionSecond(8) leaves 3.
            if (second < 1 || second > 5) return this;
            this.actionSecond = second;
            return this;
        }

        public Builder setActionSize(int size) {
            // Accepts 1 to 4 inclusive; setActionSize(0) or setActionSize(5) leaves the previous
            // count.
            if (size < 1 || size > 4) return this;
            this.actionSize = size;
            return this;
        }

        public Builder setActivity(Activity activity) {
            // A null activity leaves any earlier reference in place.
            if (activity != null) {
                this.activityRef = new WeakReference<>(activity);
            }

            return this;
        }

        public Builder setAuthToken(String authToken) {
            // TextUtils.isEmpty is true for null and for an empty string, so neither replaces an
            // earlier token.
            if (!TextUtils.isEmpty(authToken)) {
                this.authToken = authToken;
            }

            return this;
        }

        public Builder setSizeSelector(CameraSizeSelector selector) {
            if (selector != null) this.sizeSelector = selector;
            return this;
        }

        public Builder setSecurityLevel(int level) {
            // Only 1 is stored and any other level is ignored, so after setting 1 this Builder
            // cannot go back to 0.
            if (level == 1) {
                this.securityLevel = level;
            }
            return this;
        }

        public Builder setTimeout(int timeout) {
            // Stores only 11 to 119: setTimeout(60) stores 60, while 10 or 120 keep the default
            // 30.
            if (timeout >= 120) return this;
            if (timeout <= 10) return this;
            this.timeout = timeout;

            return this;
        }


        public SdkConfiguration build() {
            // The one place an instance is created, since the constructor is private.
            SdkConfiguration configuration = new SdkConfiguration();
            applyTo(configuration);
            return configuration;
        }

        /**
         * Overwrites all seven fields of conf, including a null token, selector or activity, so
         * applying this to an existing configuration also clears values this Builder never set.
         */
        public void applyTo(SdkConfiguration conf) {
            SdkConfiguration.setTimeout(conf, timeout);
            SdkConfiguration.setAuthToken(conf, authToken);
            SdkConfiguration.setActionSize(conf, actionSize);
            SdkConfiguration.setSecurityLevel(conf, securityLevel);
            SdkConfiguration.setActionSecond(conf, actionSecond);
            SdkConfiguration.setSizeSelector(conf, sizeSelector);
            setActivityRef(conf, activityRef);
        }
    }

    /**
     * These static setters assign without range checks and return the value given, bypassing the
     * Builder's validation.
     */
    public static int setTimeout(SdkConfiguration conf, int timeout) {
        conf.timeout = timeout;
        return timeout;
    }

    public static CameraSizeSelector setSizeSelector(SdkConfiguration conf, CameraSizeSelector sizeSelector) {
        conf.sizeSelector = sizeSelector;
        return sizeSelector;
    }

    public static String setAuthToken(SdkConfiguration conf, String authToken) {
        conf.authToken = authToken;
        return authToken;
    }

    public static int setActionSize(SdkConfiguration conf, int actionSize) {
        conf.actionSize = actionSize;
        return actionSize;
    }

    /**
     * A null reference is stored as is, as happens in applyTo when no activity was set.
     */
    public static WeakReference setActivityRef(SdkConfiguration conf, WeakReference actrRef) {
        conf.activityRef = actrRef;
        return actrRef;
    }

    public static int setSecurityLevel(SdkConfiguration conf, int securityLevel) {
        conf.securityLevel = securityLevel;
        return securityLevel;
    }

    public static int setActionSecond(SdkConfiguration config, int second) {
        config.actionSecond = second;
        return second;
    }
}
