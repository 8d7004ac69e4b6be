/*
 * Checks whether the app's own package holds given permissions; checkPermissions only logs each
 * result and returns nothing.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;

import app.common.Logger;

public class PermissionUtils {
	/**
	 * A null context counts as granted, so callers see the permission as present.
	 */
	public static boolean hasPermission(Context mContext, String permission) {
		if (mContext != null) {
			PackageManager mPackageManager = mContext.getPackageManager();
			return mPackageManager.checkPermission(permission, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		} else {
			return true;
		}
	}

	public static void checkPermissions(Context mContext, String[] permissions) {
		for (String permission : permissions) {
			if (hasPermission(mContext, permission)) {
				Logger.logDebug("CHECKPERMISSION_LOGTAG", "permission success:", permission);
			} else {
				Logger.logDebug("CHECKPERMISSION_LOGTAG", "permission lacks:", permission);
			}
		}
	}
}
