/*
 * Static entry points for the SDK: init hands the application context and key to CoreSdkModule,
 * and the two setters write logging flags into LogConfig before logging the call.
 */
package app.dornetia;

import android.content.Context;

import app.common.Logger;
import app.dornetia.config.LogConfig;
import sdk.core.CoreSdkModule;

public class DorneTiaManager {
    /**
     * 配置SDK必要信息
     * 必须保证集成时的签名、包名、appkey与提供的项目信息一致
     *
     * @param context 上下文
     * @param key 企业AppKey
     */
    public static void init(Context context, String key) {
        Logger.logDebug("PROCESS_LOGTAG", "DorneTiaManager init ");
        if (context != null) {
            // getApplicationContext yields the process-wide context whichever component calls
            // init; with a null context init only logs and nothing is initialised.
            CoreSdkModule.getInstance().initBase(context.getApplicationContext(), key);
        } else {
            Logger.logDebug("PROCESS_LOGTAG", "context is empty");
        }
    }

    /**
     * 是否输出调试信息
     */
    public static void setDebuggable(boolean debug) {
        LogConfig.debuggable = debug;
        Logger.logDebug("PROCESS_LOGTAG", "DorneTiaManager setDebuggable ");
    }

    /**
     * 是否打开警告信息
     */
    @Deprecated
    public static void setWarnDeprecated(boolean warnDeprecated) {
        LogConfig.warnDeprecated = warnDeprecated;
        Logger.logDebug("PROCESS_LOGTAG", "DorneTiaManager setWarnDeprecated ");
    }


}
