/*
 * Plain holder for one scanned network's SSID, capability string and signal level, filled through
 * setters.
 */
package app.dornetia.entity;

/**
 *    desc   : 扫描到的一个 Wifi
 */
public class WifiItem {

    private String ssid;
    private String capabilities;
    private int level;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
