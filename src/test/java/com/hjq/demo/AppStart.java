/*
 * Walks the app's screens, starting from a launcher intent. Each started intent is resolved to its
 * activity class, built through setup, and left to settle until network calls and main looper work
 * finish; the screen is then drawn into a PNG. The running list keeps every controller, so that a
 * later intent for a still-open singleTask activity reaches that instance instead of a second
 * copy. The walk stops when no further activity was started or after ten saved screens.
 */
package com.hjq.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.hjq.demo.ui.activity.SplashActivity;
import com.hjq.http.EasyConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/**
 *    desc   : 启动应用：后台替身、活体服务商替身 + 桌面图标的启动意图 → SplashActivity，跟着它打开的界面走，每个界面存一张 PNG
 *
 * Not a test (surefire's default test names skip it); the README's start command runs it:
 * mvn -q test -Dtest=AppStart
 * TestServer.start() brings the backend stand-in up on this machine and sets the app's "app.server" to it,
 * and the liveness vendor's stand-in, with the SDK's "alive.server" set to it.
 * Robolectric ignores launchMode: this start hands an intent for an open singleTask activity to that one,
 * as Android does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Relative to the working directory of the JVM; start() empties it first, so only this run's
     * screens remain.
     */
    private static final File SCREENS = new File("target/screens");

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) {
            old.delete();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, SplashActivity.class));
        List<ActivityController<? extends Activity>> running = new ArrayList<>();
        // screen counts only saved screens, so redelivered singleTask intents do not use up the
        // limit of ten; it is incremented inside the file name, so the first file is numbered 01.
        for (int screen = 0; intent != null && screen < 10; ) {
            // The class named in the intent's component is loaded and narrowed to Activity;
            // asSubclass throws ClassCastException if it names anything else.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!singleTask(running, type, intent)) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                running.add(controller);
                settle();
                save(controller.get(), String.format("%02d-%s.png", ++screen, type.getSimpleName()));
            }
            // Takes the next intent that any activity asked to start, including ones fired while
            // settling; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /** An activity that the manifest makes singleTask and that is still open gets the intent as a new intent. */
    private static boolean singleTask(List<ActivityController<? extends Activity>> running,
            Class<? extends Activity> type, Intent intent) throws Exception {
        // The launch mode comes from the manifest as Robolectric's package manager parsed it.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return false;
        }
        for (ActivityController<? extends Activity> controller : running) {
            // The first open controller of the same class takes the intent; finishing ones are
            // skipped, so a closed screen gets a fresh instance.
            if (controller.get().getClass() == type && !controller.get().isFinishing()) {
                controller.newIntent(intent);
                return true;
            }
        }
        return false;
    }

    /** Lets the app run until its requests are answered and the main looper has nothing due. */
    private static void settle() {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        // Waiting, then idling the looper through one simulated second, then waiting again catches
        // requests that delayed or posted work fires after the first replies.
        TestServer.waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view already has its size from setup, so the bitmap matches the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + " saved in " + SCREENS);
    }
}
