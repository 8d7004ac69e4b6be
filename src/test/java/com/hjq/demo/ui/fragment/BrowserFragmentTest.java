/*
 * Hosts BrowserFragment in the minimal Host activity and drives its WebViewClient and refresh
 * layout directly through Robolectric shadows. The first test checks the initial load, that the
 * status layout hides when the page finishes, and which links open BrowserActivity. The second
 * checks that the error view's retry and a pull-down gesture each cause exactly one reload.
 */
package com.hjq.demo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.ui.activity.BrowserActivity;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** Nothing in the app hosts BrowserFragment (typed for any AppActivity): the test hosts it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    /**
     * This is the fragment's argument. The tests compare it to the shadow's last loaded URL and
     * pass it as the failing URL of the error.
     */
    private static final String URL = "http://localhost/page";

    public static final class Host extends AppActivity {
        @Override
        protected int getLayoutId() {
            // Host has no layout id of its own. initView puts the fragment straight into
            // android.R.id.content, and commitNow makes its views findable as soon as setup()
            // returns.
            return 0;
        }

        @Override
        protected void initView() {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, BrowserFragment.newInstance(URL)).commitNow();
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void loadsItsUrlAndOpensWebLinksInTheBrowserScreen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WebView view = host.findViewById(R.id.wv_browser_view);
        StatusLayout status = host.findViewById(R.id.hl_browser_hint);
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        assertTrue(status.isShow());
        client.onPageFinished(view, URL);
        assertFalse(status.isShow());

        // A tel: link is reported as handled but starts no activity. A link with an upper-case
        // HTTPS scheme still opens BrowserActivity with the link as its url extra, so scheme
        // matching must ignore case.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, "HTTPS://localhost/next"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HTTPS://localhost/next", next.getStringExtra("url"));
    }

    @Test
    public void theErrorPagesRetryAndPullingDownReload() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WebView view = host.findViewById(R.id.wv_browser_view);
        ShadowWebView web = shadowOf(view);
        StatusLayout status = host.findViewById(R.id.hl_browser_hint);

        // The error is reported for the page's own URL. Idling the main looper lets the error view
        // show before its hint is read.
        web.getWebViewClient().onReceivedError(view, -2, "net", URL);
        ShadowLooper.idleMainLooper();
        assertEquals(host.getString(R.string.status_layout_error_request), status.getHint().toString());
        // The status layout's last child is tapped as the retry control; one tap must give exactly
        // one reload.
        status.getChildAt(status.getChildCount() - 1).performClick();
        assertEquals(1, web.getReloadInvocations());

        SmartRefreshLayout refresh = host.findViewById(R.id.sl_browser_refresh);
        long t = SystemClock.uptimeMillis();
        // The gesture is a down at y 100, twenty moves 40 px apart every 16 ms (ending at 100 + 20
        // × 40 = 900), and an up at 400 ms. Idling one second lets the refresh run and fire the
        // second reload.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 20; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 100 + i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 900, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, web.getReloadInvocations());
    }
}
