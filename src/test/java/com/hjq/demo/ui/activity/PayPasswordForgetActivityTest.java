/*
 * Tests PayPasswordForgetActivity against TestServer: setting a pay password with the SMS code the
 * server issued, client-side refusals of a short phone or pay password, and the server's refusal
 * of a wrong code. commit clears recorded toasts before tapping, so it returns only what that tap
 * showed. Each test logs in first, through Accounts.login or TestServer.login, and builds its own
 * activity.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordForgetActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private PayPasswordForgetActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String commit() {
        // Cleared first so an earlier toast cannot be read as this tap's result.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_password_forget_commit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void setsThePayPasswordShowsTheTipsAndCloses() throws Exception {
        String phone = Accounts.login("111111");
        activity = Robolectric.buildActivity(PayPasswordForgetActivity.class).setup().get();
        type(R.id.et_password_forget_phone, phone);
        activity.findViewById(R.id.cv_password_forget_countdown).performClick();
        // The code is read only after the send toast, once the server has issued it.
        TestServer.waitFor(() -> activity.getString(R.string.common_code_send_hint).equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.et_password_forget_code, TestServer.start().smsCode(phone));
        type(R.id.et_password_forget_pay, "654321");
        commit();

        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message);
        // Success is judged by the tips dialog's text.
        assertEquals("已完成", message.getText().toString());
        Accounts.later(activity::isFinishing);
    }

    @Test
    public void refusesAShortPhoneOrPayPasswordWithItsMessage() {
        TestServer.login();
        activity = Robolectric.buildActivity(PayPasswordForgetActivity.class).setup().get();
        // A ten-digit phone is refused both when sending the code and on commit, and the server
        // has no code for it.
        type(R.id.et_password_forget_phone, "1380000000");
        activity.findViewById(R.id.cv_password_forget_countdown).performClick();
        assertEquals(activity.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.start().smsCode("1380000000"));
        assertEquals(activity.getString(R.string.common_phone_input_error), commit());

        type(R.id.et_password_forget_phone, TestServer.PHONE);
        // A five-digit pay password passes the phone check and then fails its own length check.
        type(R.id.et_password_forget_pay, "12345");
        assertEquals("支付密码输入不正确", commit());
        // The same toast after settle shows commit made no request.
        TestServer.settle();
        assertEquals("支付密码输入不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheServersRefusalOfAWrongCode() throws Exception {
        String phone = Accounts.login("111111");
        activity = Robolectric.buildActivity(PayPasswordForgetActivity.class).setup().get();
        type(R.id.et_password_forget_phone, phone);
        // not the code the stand-in sent this phone when it registered
        type(R.id.et_password_forget_code, "000000".equals(TestServer.start().smsCode(phone)) ? "111111" : "000000");
        type(R.id.et_password_forget_pay, "654321");
        commit();

        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code shows no tips dialog and leaves the screen open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
