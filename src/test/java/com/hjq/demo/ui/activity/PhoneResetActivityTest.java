/*
 * Drives the phone-reset screen under Robolectric against the shared TestServer. Each test logs
 * in, opens the screen, types into the phone and code fields and taps commit. The full path first
 * requests a code and then reads back the code the server issued for that phone. It checks the
 * success dialog, and then checks that the new phone logs in with the old password. The other
 * tests cover the local field checks and a server refusal that shows up as a toast.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneResetActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private PhoneResetActivity activity;

    /** Opens the screen through its start(...). */
    private void open() {
        // start(...) is called with the application as context, and the intent it fires is taken
        // from the application's shadow. Replaying that intent into buildActivity makes the test
        // see exactly the extras start(...) sets. setup() then runs the screen through create,
        // start and resume.
        PhoneResetActivity.start(RuntimeEnvironment.getApplication(), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(PhoneResetActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void movesTheAccountToTheNewPhone() throws Exception {
        Accounts.login("111111");
        String newPhone = Accounts.newPhone();
        open();
        type(R.id.et_phone_reset_phone, newPhone);
        activity.findViewById(R.id.cv_phone_reset_countdown).performClick();
        // The countdown click sends the code request in the background. Waiting for the send-hint
        // toast makes sure the server holds an SMS code for newPhone before that code is read back
        // below.
        TestServer.waitFor(() -> activity.getString(R.string.common_code_send_hint).equals(ShadowToast.getTextOfLatestToast()));

        // TestServer.start() also returns the running server, and here it is used to fetch the
        // code it generated for newPhone, so the test never hard-codes a code.
        type(R.id.et_phone_reset_code, TestServer.start().smsCode(newPhone));
        activity.findViewById(R.id.btn_phone_reset_commit).performClick();

        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message);
        // The success text is read from the tips dialog's message view, not from a toast.
        assertEquals(activity.getString(R.string.phone_reset_commit_succeed), message.getText().toString());
        Accounts.later(activity::isFinishing);
        // The password is the one the account logged in with at the start of the test, so a
        // successful login with newPhone shows the server moved the account rather than creating a
        // new one.
        TestServer.start().login(newPhone, "111111");
    }

    @Test
    public void refusesAShortPhoneOrCodeWithItsMessage() {
        TestServer.login();
        open();
        // A three-digit phone fails the local length check, so no request is sent. The toast is
        // therefore already there when the click returns, and no wait is needed.
        type(R.id.et_phone_reset_phone, "139");
        activity.findViewById(R.id.btn_phone_reset_commit).performClick();
        assertEquals(activity.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());

        type(R.id.et_phone_reset_phone, Accounts.newPhone());
        // The phone is now valid, so the check moves on to the code field, and a four-digit code
        // is refused with the code hint.
        type(R.id.et_phone_reset_code, "1234");
        activity.findViewById(R.id.btn_phone_reset_commit).performClick();
        assertEquals(activity.getString(R.string.common_code_error_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheServersRefusalOfATakenPhone() {
        TestServer.login();
        open();
        type(R.id.et_phone_reset_phone, "13800000001");
        type(R.id.et_phone_reset_code, "123456");
        activity.findViewById(R.id.btn_phone_reset_commit).performClick();

        // Both fields pass the local checks, so the request reaches the server. The server refuses
        // this phone, and the refusal text arrives as a toast.
        TestServer.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // Because the screen is not finishing, a refusal is known to leave the user on the form.
        assertFalse(activity.isFinishing());
    }
}
