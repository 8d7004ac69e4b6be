/*
 * Drives the identity verification screen against the local backend, with a fresh account per test
 * so that changing its review state leaves the seeded user alone. open() builds the screen and
 * settles its first requests, commit() fills the name and ID fields and presses submit, and tips()
 * reads the message of the newest dialog. Outcomes are checked through dialogs, toasts, the next
 * started activity and whether the screen finishes.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.http.EasyConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    /**
     * The screen accepts this number as well formed; the refusal test uses the same digits without
     * the last one.
     */
    private static final String ID_NO = "110101199003071234";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Replaced on every open(), so after a reopen the assertions refer to the newest screen.
     */
    private AuthActivity activity;

    /** Opens the screen and lets both of its first requests (config and state) answer. */
    private void open() {
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        TestServer.settle();
    }

    private void commit(String name, String idNo) {
        ((EditText) activity.findViewById(R.id.et_auth_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_auth_no)).setText(idNo);
        activity.findViewById(R.id.btn_phone_reset_commit).performClick();
    }

    private static String tips() {
        // Reads whichever dialog appeared most recently, so call it only after the dialog in
        // question is shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message)).getText().toString();
    }

    @Test
    public void submitsNameAndIdAndShowsTheServersResult() throws Exception {
        Accounts.login("111111");
        open();
        commit("张三", ID_NO);

        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("认证成功", tips());
        // later advances the looper clock, so a delayed close after the success message can come
        // due.
        Accounts.later(activity::isFinishing);
    }

    @Test
    public void theReviewStateDecidesWhetherTheScreenStays() throws Exception {
        String phone = Accounts.login("111111");
        open();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        // Each state is written on the server and the screen reopened. State 2 shows a retry
        // prompt and stays open, 0 shows a toast and closes, and 1 shows a completion message and
        // closes.
        TestServer.start().setAuthState(phone, "2", "姓名与身份证号不符");
        open();
        assertEquals("上次认证失败，请重新填写", tips());
        Accounts.later(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        TestServer.start().setAuthState(phone, "0", "审核中");
        open();
        assertEquals("请等待审核", ShadowToast.getTextOfLatestToast());
        Accounts.later(activity::isFinishing);

        TestServer.start().setAuthState(phone, "1", "认证成功");
        open();
        assertEquals("认证已完成", tips());
        Accounts.later(activity::isFinishing);
    }

    @Test
    public void withFaceAuthOnTheCheckGoesToTheLivenessScreen() throws Exception {
        Accounts.login("111111");
        // The flag is reset in finally so other tests keep the plain submit path; the screen has
        // already read it on open, before the reset.
        TestServer.start().setConfig("THIRD_FACE_AUTH", "1");
        try {
            open();
            commit("张三", ID_NO);
        } finally {
            TestServer.start().setConfig("THIRD_FACE_AUTH", "0");
        }

        // The liveness screen receives the ID number and the name as extras named idcard and
        // realname.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineAliveDetectedTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ID_NO, next.getStringExtra("idcard"));
        assertEquals("张三", next.getStringExtra("realname"));
    }

    @Test
    public void aConfigReplyWithoutDataLeavesTheScreenOpen() throws IOException {
        // A server that answers every request with success and no data (no config entry, no review state).
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"code\":200,\"message\":\"成功\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        try {
            EasyConfig.getInstance().setServer("http://localhost:" + empty.getAddress().getPort() + "/");
            open();
            assertFalse(activity.isFinishing());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void refusesABadIdNumberThenAnEmptyName() {
        TestServer.login();
        open();
        commit("张三", "11010119900307123");
        assertEquals("身份证格式错误", ShadowToast.getTextOfLatestToast());

        commit("", ID_NO);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Settling shows that neither refusal sent a request that later produced a dialog.
        TestServer.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
