/*
 * Helpers for an Activity's system bars. They read the status and navigation bar heights from
 * platform resources by reflection, size a placeholder view to the status bar height inside a
 * LinearLayout or RelativeLayout, and set bar colors and system UI flags on the Activity's window.
 * Both height methods go through getSystemDimension, which returns -1 when the lookup fails.
 */
package app.sdk.hash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import java.lang.reflect.Field;

public class BarUtils {

    /**
     * These match the platform's ViewGroup.LayoutParams values; the fit methods below pass
     * MATCH_PARENT as the width.
     */
    public static final int WRAP_CONTENT = -2;
    public static final int MATCH_PARENT = -1;


    /**
     * setStatusBarColor uses this below API 23 when defaultType is -1. The field is public and not
     * final, so reassigning it changes that default for every later call.
     */
    public static int DEFAULT_STATUS_BAR_COLOR = Color.parseColor("#33000000");



    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }



    // Reads a dimension from the internal com.android.internal.R$dimen; -1 if unavailable
    public static int getSystemDimension(Context context, String name) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int resId = 0, dimension = -1;
        try {
            // Loads the internal dimen class, reads the named public field as a resource id, and
            // resolves that id to pixels for the current configuration. Any exception along the
            // way, such as an unknown field name, is printed and leaves dimension at -1.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();

            field = c.getField(name);
            resId = Integer.parseInt(field.get(obj).toString());
            dimension = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return dimension;
    }


    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * Replaces the view's layout params with full width and the status bar height, so the view's
     * parent must be a LinearLayout. fitStatusBarRelative does the same for a RelativeLayout
     * parent.
     */
    public static void fitStatusBarLinear(Context context, View view) {
        int barHeight = getStatusBarHeight(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, barHeight);
        view.setLayoutParams(lp);
    }


    public static void setNavigationBarColor(Activity activity, @ColorInt int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static void fitStatusBarRelative(Context context, View view) {
        int barHeight = getStatusBarHeight(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, barHeight);
        view.setLayoutParams(lp);
    }


    public static void setSystemUiFlags(Activity activity, boolean isFullscreen, boolean isShowDarkBarText) {

        int flg = 0;
        if (isFullscreen) {
            flg |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        int apilevel = android.os.Build.VERSION.SDK_INT;

        if (apilevel >= Build.VERSION_CODES.M) {
            if (isShowDarkBarText) {
                flg |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        // The flags replace the decor view's whole visibility value, so passing false for both
        // clears any flag set earlier. The light status bar flag is never set below API 23.
        activity.getWindow().getDecorView().setSystemUiVisibility(flg);
    }

    @Deprecated
    public static void setStatusBarTransparent(Activity activity) {
        setStatusBarColorLegacy(activity, Color.TRANSPARENT);
    }

    public static void setStatusBarColorLegacy(Activity activity, @ColorInt int color) {
    }

    // Below API 23, defaultType -1 uses the default color and any other value but -2 is used as the color
    public static void setStatusBarColor(Activity activity, @ColorInt int color, int defaultType) {
        int apilevel = android.os.Build.VERSION.SDK_INT;

        Window window = activity.getWindow();

        if (apilevel < Build.VERSION_CODES.M && defaultType != -2) {
            if (defaultType == -1) {
                color = DEFAULT_STATUS_BAR_COLOR;
            } else {
                color = defaultType;
            }
        }
        // From API 23 on, color is used exactly as passed. Below API 23, a call with defaultType
        // -1 gets DEFAULT_STATUS_BAR_COLOR no matter which color was passed.
        window.setStatusBarColor(color);

    }
}
