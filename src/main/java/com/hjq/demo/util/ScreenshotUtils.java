/*
 * Renders a view's current drawing into a new ARGB_8888 bitmap that is returned to the caller.
 */
package com.hjq.demo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 *    desc   : 截图工具：把控件当前的样子画成位图
 */
public final class ScreenshotUtils {

    private ScreenshotUtils() {}

    public static Bitmap capture(View view) {
        // Each side is clamped to at least 1 because createBitmap rejects a zero width or height.
        // A view that has not been laid out therefore yields a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
