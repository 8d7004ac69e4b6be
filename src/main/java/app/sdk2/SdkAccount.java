/*
 * Holds one SDK account's channel id, secret and hall title. XswSdk.setCurrentUser copies the id
 * and secret into its own static fields.
 */
package app.sdk2;

/**
 * Sdk Account
 */

public class SdkAccount {

    /**
     * Starts as a fixed label; only setHallTitle changes it, since the constructor never sets it.
     */
    private String hallTitle = "任务大厅";

    /**
     * 渠道标识
     */
    public String channelId = "";
    /**
     * 渠道密钥
     */
    public String appSecret = "";

    public SdkAccount(String channelId, String appSecret) {
        this.channelId = channelId;
        this.appSecret = appSecret;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getHallTitle() {
        return hallTitle;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setHallTitle(String hallTitle) {
        this.hallTitle = hallTitle;
    }
}
