/*
 * Tests PasswordResetActivity against TestServer: a successful change shows the tips dialog with
 * password_reset_success and closes, a mismatched confirmation shakes both fields and sends
 * nothing, and a wrong old password shows the server's toast while the screen stays. commit builds
 * a fresh activity on every call, so each starts with empty fields. The success and mismatch tests
 * confirm the outcome on the server by logging in again with the password that should now be
 * valid.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
public class PasswordResetActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private PasswordResetActivity activity;

    /** Fills the three fields and taps commit. */
    private void commit(String old, String password, String confirm) {
        // A new activity per call, so text from an earlier call never remains in a field.
        activity = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_password_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_password_reset_password1)).setText(password);
        ((EditText) activity.findViewById(R.id.et_password_reset_password2)).setText(confirm);
        activity.findViewById(R.id.btn_password_reset_commit).performClick();
    }

    @Test
    public void changesThePasswordShowsTheTipsAndCloses() throws Exception {
        String phone = Accounts.login("111111");
        commit("111111", "333333", "333333");

        // The tips dialog appears only after the server replies, so it is waited for before being
        // read.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message);
        assertEquals(activity.getString(R.string.password_reset_success), message.getText().toString());
        // The close is checked through Accounts.later rather than at once, since it follows the
        // tips dialog.
        Accounts.later(activity::isFinishing);
        TestServer.start().login(phone, "333333");
    }

    @Test
    public void aMismatchShakesBothFieldsAndSendsNothing() throws Exception {
        String phone = Accounts.login("111111");
        commit("111111", "333333", "333334");

        assertEquals(activity.getString(R.string.common_password_input_unlike), ShadowToast.getTextOfLatestToast());
        // A non-null animation on each password field is the shake.
        assertNotNull(activity.findViewById(R.id.et_password_reset_password1).getAnimation());
        assertNotNull(activity.findViewById(R.id.et_password_reset_password2).getAnimation());
        // Logging in with the old password still works after settle, so no change reached the
        // server.
        TestServer.settle();
        TestServer.start().login(phone, "111111");
    }

    @Test
    public void showsTheServersRefusalOfAWrongOldPassword() {
        TestServer.login();
        commit("654321", "333333", "333333");

        TestServer.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal shows no tips dialog and leaves the screen open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
