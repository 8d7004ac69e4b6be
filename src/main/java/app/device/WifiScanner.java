/*
 * Turns the device's latest Wi-Fi scan results into WifiItem objects. scanWifiList reads the
 * cached results from WifiManager and filterUniqueSsid drops entries with an empty SSID, keeping
 * one result per SSID. Each survivor is copied into a WifiItem with its SSID, capabilities and
 * signal level. Any exception is swallowed, so the caller gets an empty or partly filled list
 * instead of an error.
 */
package app.device;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import app.dornetia.entity.WifiItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Wifi 扫描器
 */
public class WifiScanner {

    public static List<WifiItem> scanWifiList(Context context) {
        List<WifiItem> wifiItemList = new ArrayList<>();

        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // getScanResults returns the results of the last completed scan; no new scan is
            // started here.
            List<ScanResult> scanResults = wifiManager.getScanResults();
            scanResults = filterUniqueSsid(scanResults);
            if (!isNullOrEmpty(scanResults)) {
                for (int i = 0; i < scanResults.size(); i++) {
                    WifiItem wifiItem = new WifiItem();
                    wifiItem.setSsid(scanResults.get(i).SSID);
                    wifiItem.setCapabilities(scanResults.get(i).capabilities);
                    wifiItem.setLevel(scanResults.get(i).level);
                    wifiItemList.add(wifiItem);
                }
            }
        } catch (Exception e) {
        }

        return wifiItemList;
    }

    /**
     * Keeps the first occurrence and the original order: for SSIDs A, B, A the result holds the
     * first A, then B. Each entry is checked against the whole output list, so the cost grows
     * quadratically.
     */
    private static List<ScanResult> filterUniqueSsid(List<ScanResult> scanResults) {
        List<ScanResult> list = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            if (StringUtils.isNotEmpty(scanResult.SSID) && !containsSsid(list, scanResult.SSID)) {
                list.add(scanResult);
            }
        }
        return list;
    }

    private static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    private static boolean containsSsid(List<ScanResult> scanResults, String ssid) {
        for (ScanResult scanResult : scanResults) {
            if (StringUtils.isNotEmpty(scanResult.SSID) && scanResult.SSID.equals(ssid)) {
                return true;
            }
        }
        return false;
    }

}
