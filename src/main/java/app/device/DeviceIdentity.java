/*
 * Facade that forwards device and SDK queries to other classes, except getReportDid, which derives
 * an identifier once and caches it in preferences.
 */
package app.device;

import android.content.Context;

import app.config.AppConfig;
import app.common.PrefsHelper;

import java.util.Map;

public class DeviceIdentity {

	/**
	 * Uses the cached "reportDid" when present. Otherwise it concatenates the results of
	 * DeviceInfo.getImei, SimInfo.getSubscriberId, SimInfo.getSimSerial and
	 * NetworkInfo.getAndroidId (a null result appears as "null"), MD5-hashes the text and stores
	 * the hash, so later calls return it even if those values change.
	 */
	public static String getReportDid(Context context) {
		String reportDid = PrefsHelper.getString(context, "reportDid", "");
		if (StringUtils.isNotEmpty(reportDid)) {
			return reportDid;
		} else {
			String deviceId = DeviceInfo.getImei(context);
			String subscriberId = SimInfo.getSubscriberId(context);
			String simSerial = SimInfo.getSimSerial(context);
			String androidId = NetworkInfo.getAndroidId(context);

			reportDid = CryptoUtils.md5(deviceId + subscriberId + simSerial
					+ androidId);
			PrefsHelper.putString(context, "reportDid", reportDid);
			return reportDid;
		}
	}

	public static String getDeviceInfo(Context context) {
		return DeviceSummary.collect(context);
	}

	public static int getInternalCode() {
		return SdkCore.getInstance().getCode();
	}

	public static String getInternalName() {
		return SdkCore.getInstance().getName();
	}

	public static String getDeviceId(Context context) {
		return AppConfig.getInstance().getDeviceId(context);
	}

	public static String signParams(Map<String, Object> params, String secret) {
		return CryptoUtils.signMap(params, secret);
	}

	public static String getSystemInfo() {
		return DeviceInfo.generateUuid();
	}

	public static int getConfigFlag() {
		return SdkCore.getInstance().getFlag();
	}

	/**
	 * Returns the string form of whatever WifiScanner.scanWifiList returns.
	 */
	public static String getDeviceFingerprint(Context context) {
		return WifiScanner.scanWifiList(context).toString();
	}

	public static void initSdk(Context context) {
		SdkCore.getInstance().init(context);
	}
}
