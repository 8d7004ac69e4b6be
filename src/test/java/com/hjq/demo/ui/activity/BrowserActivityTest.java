/*
 * Exercises the in-app browser through ShadowWebView. open() starts it the way the app does,
 * through BrowserActivity.start on the application, and builds the recorded intent. The tests call
 * the WebViewClient and WebChromeClient callbacks by hand to simulate page events, then check the
 * progress bar, the status overlay and the title. Reload and go-back counts confirm that pulling
 * down, the error page's retry and the back key reach the web view.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * Never fetched: the shadow web view only records the address it was asked to load.
     */
    private static final String URL = "http://localhost/page";

    private BrowserActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        BrowserActivity.start(app, URL);
        return Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static ShadowWebView web(BrowserActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_browser_view));
    }

    @Test
    public void loadsTheUrlShowsProgressAndTakesThePagesTitle() {
        BrowserActivity activity = open();
        ShadowWebView web = web(activity);
        StatusLayout status = activity.findViewById(R.id.hl_browser_hint);
        View progress = activity.findViewById(R.id.pb_browser_progress);
        // Before any page callback the status overlay is already showing, and the address given to
        // start() has reached loadUrl.
        assertEquals(URL, web.getLastLoadedUrl());
        assertTrue(status.isShow());

        WebView view = activity.findViewById(R.id.wv_browser_view);
        web.getWebViewClient().onPageStarted(view, URL, null);
        // 60 lies between start and finish, so the bar is visible and holds that value;
        // onPageFinished must then hide both the bar and the overlay.
        web.getWebChromeClient().onProgressChanged(view, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(60, ((android.widget.ProgressBar) progress).getProgress());
        web.getWebChromeClient().onReceivedTitle(view, "页面标题");
        web.getWebViewClient().onPageFinished(view, URL);
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(status.isShow());
        assertEquals("页面标题", ((TitleBar) activity.findViewById(R.id.tv_title)).getTitleView().getText().toString());
    }

    @Test
    public void pullingDownReloadsThePage() {
        BrowserActivity activity = open();
        SmartRefreshLayout refresh = activity.findViewById(R.id.sl_browser_refresh);
        // The count is taken before the gesture, so only reloads caused by the gesture are
        // measured.
        int reloads = web(activity).getReloadInvocations();

        long t = SystemClock.uptimeMillis();
        // A press at y=100, twenty moves 40 px and 16 ms apart that reach y=900, and a release at
        // 400 ms make a long downward drag; idling one second lets the refresh callback run.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 20; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 100 + i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 900, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(reloads + 1, web(activity).getReloadInvocations());
    }

    @Test
    public void anErrorShowsTheErrorPageWhoseRetryReloads() {
        BrowserActivity activity = open();
        StatusLayout status = activity.findViewById(R.id.hl_browser_hint);
        int reloads = web(activity).getReloadInvocations();

        // Feeds the error callback an error code, a description and the failing address; idling
        // lets the screen apply its error state.
        web(activity).getWebViewClient().onReceivedError(activity.findViewById(R.id.wv_browser_view), -2, "net", URL);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.status_layout_error_request), status.getHint().toString());
        // The retry target is the overlay's last child.
        status.getChildAt(status.getChildCount() - 1).performClick();
        assertEquals(reloads + 1, web(activity).getReloadInvocations());
    }

    @Test
    public void backWalksThePageHistoryThenNeedsADoubleBack() {
        BrowserActivity activity = open();
        // With page history, the back key steps back inside the page and the screen stays open.
        web(activity).setCanGoBack(true);
        back(activity);
        assertEquals(1, web(activity).getGoBackInvocations());

        web(activity).setCanGoBack(false);
        // 设备开机已久（Robolectric 的时钟从 0 开始，否则第一次返回就算作双击）
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        back(activity);
        // Without history, the first back only shows the exit hint; a second back right after it
        // finishes the screen.
        assertEquals(activity.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    private static void back(BrowserActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
