/*
 * Static entry points that forward a generic request to UpdateManager and a report to LogReporter,
 * the latter only when the calling class passes a substring match against
 * SdkRegistry.allowedClasses.
 */
package app.sdk;

import android.content.Context;

import app.config.SdkRegistry;
import sdk.core.LogReporter;
import sdk.core.UpdateManager;

import java.util.Map;

/**
 * 应用侧统一请求入口封装
 * 对外暴露简洁的请求与上报接口。
 */
public class SdkFacade {

    /**
     * 检测当前调用方的类名是否在白名单中
     *
     * @return true-允许调用，false-拒绝调用（检测异常时允许）
     */
    private static synchronized boolean isCallerAllowed() {
        try {
            // Uses a fixed stack frame index, so adding or removing a call level between the
            // outside caller and this line changes which class is checked; any exception counts as
            // allowed.
            String callerClass = Thread.currentThread().getStackTrace()[4].getClassName();

            for (String class_ : SdkRegistry.allowedClasses)
                if (callerClass.contains(class_))
                    return true;

            return false;
        } catch (Exception throwable) {
            return true;
        }
    }

    /**
     * 发送通用请求，结果以字符串形式回调给调用端。
     *
     * @param content     请求参数（键值对形式）
     * @param listener    回调接口（成功/失败）
     */
    public static void sendRequest(String url, int timeout, Map<String, Object> content, ResultListener listener) {
        UpdateManager.getInstance().postRequest(url, timeout, content, listener);
    }



    /**
     * 通用上报接口（仅白名单调用方可用）
     *
     * @param content   上报内容
     */
    public static void report(Context context, String appKey,String content,String packageName, CompletionCallback callback) {
        // A rejected caller gets no result: the callback is never invoked.
        if (isCallerAllowed())
            LogReporter.getInstance().sendLog(context,appKey,2,content,packageName,callback);
    }

}
