/*
 * Converts dp to pixels and tests whether the screen is small by its pixel count.
 */
package app.camera.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 *    desc   : 屏幕尺寸换算
 */
public class DisplayUtils {

    /**
     * dp 换成像素
     */
    public static int scaleBySystemDensity(int dp) {
        // Uses the system display metrics. The +0.5 rounds to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 小屏（不超过 480x800 像素）
     */
    public static boolean isPixelCountWithinLimit(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The limit is 384000 pixels. A 720x1280 screen (921600) is over it, and the product is
        // the same in either orientation.
        return metrics.widthPixels * metrics.heightPixels <= 480 * 800;
    }
}
