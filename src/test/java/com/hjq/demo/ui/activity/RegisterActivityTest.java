/*
 * Tests the registration screen, opened the same way the login screen opens it, for a result. One
 * test sends a code, registers a fresh phone and feeds the result back to the login screen, which
 * must prefill phone and password. Another points the HTTP client at a local server to inspect the
 * register form body. The last two walk the field checks in the order they fire and a server
 * refusal. The helpers share the login, started and register fields, so open() must run first.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.http.EasyConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * The screen that asked for the result; it receives register's result at the end of the full
     * flow.
     */
    private LoginActivity login;
    /**
     * The request the login screen made; its intent both builds the register screen and routes the
     * result back.
     */
    private ShadowActivity.IntentForResult started;
    private RegisterActivity register;

    /** Opens the register screen as LoginActivity does. */
    private void open() {
        // The register screen is reached through the login screen's register link, so the intent
        // carries whatever the login screen puts in it.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        started = shadowOf(login).getNextStartedActivityForResult();
        register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * Both password fields get the same value, and the invite code is non-empty, so only phone,
     * code and captcha decide whether a submit passes the local checks.
     */
    private void fill(String phone, String code, String captcha) {
        type(R.id.et_register_phone, phone);
        type(R.id.et_register_code, code);
        type(R.id.etLogo, captcha);
        type(R.id.et_register_password1, "abc123");
        type(R.id.et_register_password2, "abc123");
        type(R.id.et_share_code, "A20001");
    }

    private String submit() {
        // Toasts are reset first, so the method returns null when the click shows no toast at
        // once. It only ever sees a toast shown synchronously, not one from a later reply.
        ShadowToast.reset();
        register.findViewById(R.id.btn_register_commit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registersAndHandsTheAccountBackToLogin() {
        open();
        String phone = Accounts.newPhone();
        type(R.id.et_register_phone, phone);
        type(R.id.etLogo, "5");
        register.findViewById(R.id.cv_register_countdown).performClick();
        TestServer.waitFor(() -> register.getString(R.string.common_code_send_hint).equals(ShadowToast.getTextOfLatestToast()));

        fill(phone, TestServer.start().smsCode(phone), "5");
        submit();
        Accounts.later(register::isFinishing);

        ShadowActivity shadow = shadowOf(register);
        // This hands register's result code and intent to the login screen, as the framework would
        // on return. The assertions then check that the login screen copied both fields out of it.
        shadowOf(login).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("abc123", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
        // The new account must accept the password typed in fill().
        TestServer.start().login(phone, "abc123");
    }

    @Test
    public void theRegistrationCarriesTheTypedCaptchaAnswerBesideItsToken() throws IOException {
        // A server that keeps the register request's form body and answers it with success.
        StringBuilder sent = new StringBuilder();
        // Port 0 lets the system pick a free loopback port, so the test never clashes with
        // TestServer.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/register", exchange -> {
            // The raw form body is kept before replying, so the assertions can inspect exactly
            // what the screen sent.
            sent.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"code\":200,\"message\":\"成功\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            open();
            // The base URL is switched only after open(), so the screens' own startup requests
            // have already been sent to TestServer. Only the register post reaches the local
            // server.
            EasyConfig.getInstance().setServer("http://localhost:" + server.getAddress().getPort() + "/");
            fill(Accounts.newPhone(), "123456", "7");
            submit();
            // The post is sent in the background, so the test waits until the handler has recorded
            // a body.
            TestServer.waitFor(() -> sent.length() > 0);
            assertTrue(sent.toString(), sent.toString().contains("pcode=7"));
            // The captcha token must be exactly ten word characters and sit in the same form as
            // the typed answer, pcode=7.
            assertTrue(sent.toString(), sent.toString().matches(".*captchaToken=\\w{10}.*"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void refusesEachMissingFieldInTurnWithItsMessage() {
        open();
        // Seven digits fail the phone check on both the countdown and the commit button. The null
        // SMS code shows that no code request reached the server.
        type(R.id.et_register_phone, "1380000");
        register.findViewById(R.id.cv_register_countdown).performClick();
        assertEquals(register.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.start().smsCode("1380000"));
        assertEquals(register.getString(R.string.common_phone_input_error), submit());

        type(R.id.et_register_phone, Accounts.newPhone());
        type(R.id.et_register_code, "123");
        assertEquals(register.getString(R.string.common_code_error_hint), submit());

        type(R.id.et_register_code, "123456");
        // The captcha field is still empty here, which is the next check after the code.
        assertEquals(register.getString(R.string.common_logo_code_error_hint), submit());

        type(R.id.etLogo, "5");
        type(R.id.et_register_password1, "abc123");
        type(R.id.et_register_password2, "abc124");
        // The passwords differ by one character, so the test reaches the equality check.
        assertEquals(register.getString(R.string.common_password_input_unlike), submit());

        type(R.id.et_register_password2, "abc123");
        // The invite field was never typed in this test, so its check is the last one to fail.
        assertEquals("邀请码不能唯空", submit());
        // After letting background work settle, the latest toast is still the invite message,
        // showing the refused submit sent nothing that would toast again.
        TestServer.settle();
        assertEquals("邀请码不能唯空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheServersRefusalAndStaysOpen() {
        open();
        // TestServer.PHONE passes every local check, so the refusal must come from the server.
        fill(TestServer.PHONE, "123456", "5");
        submit();

        TestServer.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The clock is advanced three seconds so any delayed close would have run. Since the
        // screen is still open with RESULT_CANCELED, the login screen would get nothing back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(register.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(register).getResultCode());
    }
}
