/*
 * Covers PasswordForgetActivity, opened through LoginActivity's forget link, against TestServer: a
 * full reset with the code the server issued, ending on LoginActivity with the new phone and
 * password as extras, each client-side refusal in turn, and the server's refusal of an
 * unregistered phone. commit clears the recorded toasts before tapping, so the text it returns is
 * only what that tap produced, or null when it showed none.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordForgetActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private PasswordForgetActivity activity;

    /** Opens the screen as LoginActivity's "forgot password" link does. */
    private void open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget).performClick();
        // The screen is built from the intent the link actually started.
        activity = Robolectric.buildActivity(PasswordForgetActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String commit() {
        // Cleared first so a toast from an earlier step cannot pass for this tap's result.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_password_forget_commit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetsThePasswordAndOpensLoginWithIt() throws Exception {
        // Accounts.login gives the phone used below; its password is 111111 until the reset.
        String phone = Accounts.login("111111");
        open();
        type(R.id.et_password_forget_phone, phone);
        activity.findViewById(R.id.cv_password_forget_countdown).performClick();
        // The code is read only after the send toast, once the server has issued one for this
        // phone.
        TestServer.waitFor(() -> activity.getString(R.string.common_code_send_hint).equals(ShadowToast.getTextOfLatestToast()));

        // etLogo must be filled, or commit stops with common_logo_code_error_hint, as the refusal
        // test shows.
        type(R.id.etLogo, "5");
        // smsCode gives the code the server issued for this phone.
        type(R.id.et_password_forget_code, TestServer.start().smsCode(phone));
        type(R.id.et_login_password, "222222");
        commit();
        TestServer.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("phone"));
        assertEquals("222222", next.getStringExtra("password"));
        // Logging in with the new password shows the server stored it.
        TestServer.start().login(phone, "222222");
    }

    @Test
    public void refusesEachMissingFieldInTurnWithItsMessage() {
        open();
        // A three-digit phone fails the length check both on send and on commit, and the server
        // has no code for it.
        type(R.id.et_password_forget_phone, "138");
        activity.findViewById(R.id.cv_password_forget_countdown).performClick();
        assertEquals(activity.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.start().smsCode("138"));
        assertEquals(activity.getString(R.string.common_phone_input_error), commit());

        type(R.id.et_password_forget_phone, TestServer.PHONE);
        assertEquals(activity.getString(R.string.common_logo_code_error_hint), commit());

        type(R.id.etLogo, "5");
        type(R.id.et_password_forget_code, "12345");
        // Five digits fail the code check; six digits pass on to the password check.
        assertEquals(activity.getString(R.string.common_code_error_hint), commit());

        type(R.id.et_password_forget_code, "123456");
        assertEquals("密码不能唯空", commit());
        // After settle the latest toast is still the password message, so commit sent no request
        // whose reply could have replaced it.
        TestServer.settle();
        assertEquals("密码不能唯空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheServersRefusalAndStaysOpen() {
        open();
        type(R.id.et_password_forget_phone, Accounts.newPhone());
        type(R.id.etLogo, "5");
        type(R.id.et_password_forget_code, "123456");
        type(R.id.et_login_password, "222222");
        commit();

        // An unregistered phone passes every client check, so this refusal can only come from the
        // server's reply.
        TestServer.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
