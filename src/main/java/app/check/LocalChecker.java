/*
 * Checks in a fixed order that the SDK context exists, an app id is set, camera and storage
 * permissions are granted and the network is available, and stops at the first failure. Failures
 * go to CallbackDispatcher.
 */
package app.check;

import android.content.Context;
import android.text.TextUtils;

import alive.code.AliveErrorCode;
import alive.core.AliveDetectedApp;
import app.device.PermissionUtils;
import app.util.NetworkUtils;
import sdk.manager.CallbackDispatcher;

public class LocalChecker implements Checker {
    @Override
    public boolean check() {
        Context context = AliveDetectedApp.getContext();
        String appId = AliveDetectedApp.getAppId();
        AliveErrorCode aliveErrorCode;
        if (context == null) {
            aliveErrorCode = AliveErrorCode.CONTEXT_IS_NULL;
        } else if (TextUtils.isEmpty(appId)) {
            aliveErrorCode = AliveErrorCode.APP_ID_IS_NULL;
        } else if (!PermissionUtils.hasPermission(context, "android.permission.CAMERA")) {
            aliveErrorCode = AliveErrorCode.LACK_CAMERA_PERMISSION;
        } else if (!PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            aliveErrorCode = AliveErrorCode.LACK_STORAGE_PERMISSION;
        } else {
            // Network is tested last, so a missing permission is reported even when the device is
            // offline.
            if (NetworkUtils.isNetworkAvailable(context)) {
                return true;
            }
            aliveErrorCode = AliveErrorCode.NETWORK_EXCEPTION;
        }
        // Only the first failing condition is reported: its numeric code is sent as a string, with
        // its message, through CallbackDispatcher.notifyError, and the method returns false.
        int code = aliveErrorCode.getCode();
        String message = aliveErrorCode.getMessage();
        CallbackDispatcher.notifyError(String.valueOf(code), message);
        return false;
    }
}
