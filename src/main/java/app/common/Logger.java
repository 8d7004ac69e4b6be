/*
 * Static logging helpers that forward to Android's Log at each level. Debug, info, warn and error
 * are gated by LogSettings.debugEnabled, and verbose by LogSettings.verboseEnabled; each joins its
 * arguments through buildMessage.
 */
package app.common;

import android.util.Log;

import app.settings.LogSettings;

public class Logger {

	public static void logDebug(String tag, Object... msg) {
		if (LogSettings.debugEnabled)
			Log.d(tag, buildMessage(msg));

	}

	public static void logError(String tag, Object... msg) {
		if (LogSettings.debugEnabled)
			Log.e(tag, buildMessage(msg));

	}

	/**
	 * Appends each argument followed by "**", so ("a", 1) gives "a**1**"; a null element appends
	 * as "null", and a null array gives "".
	 */
	private static String buildMessage(Object... msg) {
		StringBuilder sb = new StringBuilder();
		try {
			if (msg != null) {
				for (Object obj : msg) {
					sb.append(obj).append("**");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static void logInfo(String tag, Object... msg) {
		if (LogSettings.debugEnabled)
			Log.i(tag, buildMessage(msg));

	}

	public static void logVerbose(String tag, Object... msg) {
		if (LogSettings.verboseEnabled)
			Log.v(tag, buildMessage(msg));

	}

	public static void logWarn(String tag, Object... msg) {
		if (LogSettings.debugEnabled)
			Log.w(tag, buildMessage(msg));
	}

}
