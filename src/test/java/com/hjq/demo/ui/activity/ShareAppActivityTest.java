/*
 * Tests the invite screens. The shared helper opens a screen, waits for the server's invite code
 * and its QR image, and checks that copying puts a link ending in the code on the clipboard. On
 * top of that, the share screen must send a screenshot through a chooser, and the level screen
 * must show its own picture. One test starts with an unreachable base URL to show that a failed
 * invite request is sent again once the server answers.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.http.EasyConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;

import okhttp3.Dispatcher;

@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Opens the screen, waits for the invite code and its QR image, copies the link; returns the screen. */
    private static <A extends Activity> A showsCodeAndCopiesLink(Class<A> screen) {
        TestServer.login();
        A activity = Robolectric.buildActivity(screen).setup().get();
        TextView code = activity.findViewById(R.id.tv_share_text);
        ImageView qr = activity.findViewById(R.id.image_share);
        // The code text and the QR image arrive separately, so the test waits for both.
        TestServer.waitFor(() -> code.length() > 0 && qr.getDrawable() != null);
        assertEquals("A10001", code.getText().toString());

        activity.findViewById(R.id.btn_share_url).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("inviteCode=A10001"));
        return activity;
    }

    @Test
    public void shareScreenShowsTheInviteAndSharesAScreenshot() {
        ShareAppActivity activity = showsCodeAndCopiesLink(ShareAppActivity.class);
        // FileProvider 把第一次算出的目录留在静态缓存里，而每个测试有自己的临时目录
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());

        // Storage permissions are granted up front so the share click goes straight to saving the
        // screenshot, without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_commit).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the actual ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri's authority shows the image is shared through the app's FileProvider.
        assertEquals("com.hjq.demo.provider", image.getAuthority());
    }

    @Test
    public void aFailedRequestIsSentAgainUntilTheServerAnswers() throws IOException {
        TestServer.login();
        int down;
        // The socket only reserves a free port and is closed when the try block ends. Nothing
        // listens there afterwards, so the screen's first request fails to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            down = socket.getLocalPort();
        }
        EasyConfig.getInstance().setServer("http://localhost:" + down + "/");
        ShareAppActivity activity = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        // When the dispatcher has no running calls, the first attempt has ended, so the empty code
        // is checked after a real failure.
        TestServer.waitFor(() -> dispatcher.runningCallsCount() == 0);
        TextView code = activity.findViewById(R.id.tv_share_text);
        assertEquals(0, code.length());

        // 后台回来了：一秒后的重试拿到邀请码
        EasyConfig.getInstance().setServer(TestServer.start().getUrl());
        // Advancing the clock one second lets the delayed retry fire, now against TestServer's
        // URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> code.length() > 0);
        assertEquals("A10001", code.getText().toString());
    }

    @Test
    public void levelScreenShowsItsPictureAndTheInvite() {
        // The helper has already checked the invite and the copy. Only the level screen's extra
        // picture is left to check.
        DengJiActivity activity = showsCodeAndCopiesLink(DengJiActivity.class);
        ImageView level = activity.findViewById(R.id.imageView);
        TestServer.waitFor(() -> level.getDrawable() != null);
        assertNotNull(level.getDrawable());
    }
}
