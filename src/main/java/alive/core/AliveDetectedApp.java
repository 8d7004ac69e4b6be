/*
 * Static holder for the application context and app id that the request code reads, plus the
 * server base address; init must run before the getters, since it sets both fields and saves the
 * id to preferences.
 */
package alive.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.common.Logger;
import app.common.PrefsHelper;

public class AliveDetectedApp {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private static String appId;

    public static String getAppId() {
        // The saved preference wins over the field; only when it is empty is the in-memory id
        // saved and returned.
        String tempId = PrefsHelper.getString(getContext(),"alive_detected_app_id","");
        if(TextUtils.isEmpty(tempId)) {
            PrefsHelper.putString(appContext,"alive_detected_app_id",appId);
            tempId = appId;
        }
        return tempId;
    }

    public static void init(Context context,String appId) {
        Logger.logDebug("AliveDetectedApplication","init() -> context:" + context + ",appId:" + appId);
        AliveDetectedApp.appContext = context;
        AliveDetectedApp.appId = appId;
        PrefsHelper.putString(context,"alive_detected_app_id",appId);
    }

    public static Context getContext(){
        return appContext;
    }

    /**
     * 服务商接口的地址：系统属性 "alive.server"，未设置时为 SDK 原有的地址
     */
    public static String getServer() {
        return System.getProperty("alive.server", "https://api.service.example");
    }
}
