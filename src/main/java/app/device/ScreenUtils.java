/*
 * Converts dp to pixels, reads screen sizes from the default display, and shows toasts on the main
 * thread. showToastSafely must set mainHandler before runOnMainThread posts to it from a
 * background thread.
 */
package app.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

public class ScreenUtils {

    private static Handler mainHandler;

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before truncation rounds the result: 10dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28.
        return (int) (dp * metrics.density + 0.5F);
    }

    public static int getScreenHeight(Context context, boolean dp) {

        WindowManager manager =
                (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        if (!dp) {
            return screenHeight;
        }
        // Dividing by density truncates: 1920 px at density 3 gives 640.
        return (int) (screenHeight / dm.density);
    }

    public static int getScreenShortSide(Context context, boolean dp) {
        int screenWidth;
        int screenHeight;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();

        display.getSize(outPoint);

        screenHeight = outPoint.y;
        screenWidth = outPoint.x;
        // The smaller side is the same in portrait and landscape: 1080x1920 gives 1080, or 360 in
        // dp at density 3.
        int height = Math.min(screenWidth, screenHeight);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        if (dp){
            return (int) (height / dm.density);
        }
        return height;
    }


    public static void showToastSafely(final Context context, final String message) {
        // A new handler is created on each call, so mainHandler is non-null before runOnMainThread
        // may need it for posting.
        mainHandler = new Handler(Looper.getMainLooper());
        runOnMainThread(() -> showToast(context, message));
    }

    private static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static void runOnMainThread(Runnable runnable) {
        // On the main looper the toast runs inline; on any other thread it is posted and appears
        // later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
