package sdk.config;

/**
 * 状态信息
 */

public class StatusInfo {
    private String authToken;
    private int actionCount;
    private int securityLevel;

    public int getActionCount() {
        return actionCount;
    }

    /**
     * Does nothing; the action interval is not kept here.
     */
    public void ignoreActionSecond(int actionSecond) {
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }

    /**
     * Does nothing; the timeout is not kept here.
     */
    public void ignoreTimeout(int timeout) {
    }
}
