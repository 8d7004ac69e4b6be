/*
 * Holds two notifyError overloads for an e_2 target: one ignores every argument, the other calls a
 * on it.
 */
package app.device2;

import com.czhj.devicehelper.cnoaid.e_2;

/**
 * 默认设置辅助类
 */
public final class DefaultsHelper {

    public static void notifyError(final e_2 target, String errorMsg, Exception e) {
        // 不做任何处理
    }

    @Deprecated
    public static void notifyError(final e_2 target) {
        target.a("", null);
    }
}
