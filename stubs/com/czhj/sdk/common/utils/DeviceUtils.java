/* Plain stand-in of the vendor's ad SDK common library (Sigmob, com.czhj), which no registry serves: the screen helpers SplashActivity calls. */
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtils {

    /** The whole display's size, system bars included. */
    public static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
