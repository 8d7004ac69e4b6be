/*
 * Checks LoginActivity under Robolectric against TestServer: a good login stores token and uid in
 * LocalStorage and opens HomeActivity, a wrong password shows the server's toast and keeps the
 * screen, the commit button is enabled only with both fields filled and a short phone is refused
 * on the client, and the register and forget links open their screens. Each test opens the screen
 * through LoginActivity.start and builds the activity from the intent it sent, so the phone and
 * password extras prefill the fields the way the app passes them.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.other.LocalStorage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** LoginActivity as LoginActivity.start opens it, its fields pre-filled from the extras. */
    private static LoginActivity open(String phone, String password) {
        // start gets the application as its context, so the intent it sends is recorded on the
        // application's shadow and is read from there.
        LoginActivity.start(RuntimeEnvironment.getApplication(), phone, password);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void loginWithTheStandInsUserStoresTheTokenAndShowsHome() {
        LoginActivity activity = open(TestServer.PHONE, TestServer.PASSWORD);
        assertEquals(TestServer.PHONE, ((EditText) activity.findViewById(R.id.et_login_phone)).getText().toString());
        activity.findViewById(R.id.btn_login_commit).performClick();

        // Login completes asynchronously; the activity finishing marks the end, and only then are
        // storage and the next started intent read.
        TestServer.waitFor(activity::isFinishing);
        assertFalse(LocalStorage.getInstance().getString("token").isEmpty());
        assertEquals("1", LocalStorage.getInstance().getString("uid"));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheStandInsMessage() {
        LoginActivity activity = open(TestServer.PHONE, "654321");
        activity.findViewById(R.id.btn_login_commit).performClick();

        // The refusal arrives from the server later, so the toast is read only once one has been
        // recorded.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the screen open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyOrShortFieldIsRefused() {
        LoginActivity activity = open(TestServer.PHONE, "");
        // With an empty password commit stays disabled, so nothing can be tapped until both fields
        // have text.
        assertFalse(activity.findViewById(R.id.btn_login_commit).isEnabled());

        ((EditText) activity.findViewById(R.id.et_login_password)).setText(TestServer.PASSWORD);
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("1380000");
        // Seven digits are enough to enable the button, yet commit's own phone check still refuses
        // them with common_phone_input_error.
        assertTrue(activity.findViewById(R.id.btn_login_commit).isEnabled());
        activity.findViewById(R.id.btn_login_commit).performClick();
        assertEquals(activity.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        // The token is still the empty string, so no request was made and nothing was stored.
        assertEquals("", LocalStorage.getInstance().getString("token"));
    }

    @Test
    public void registerFillsTheFieldsFromItsResultAndForgetOpensPasswordForget() {
        // Null extras leave both fields empty.
        LoginActivity activity = open(null, null);
        activity.findViewById(R.id.tv_login_register).performClick();
        // Register is started for a result; the receiveResult call below hands back phone and
        // password extras, and the screen copies them into its two fields.
        ShadowActivity.IntentForResult register = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(register.intent, Activity.RESULT_OK,
                new Intent().putExtra("phone", "13900000000").putExtra("password", "abc123"));
        assertEquals("13900000000", ((EditText) activity.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("abc123", ((EditText) activity.findViewById(R.id.et_login_password)).getText().toString());

        activity.findViewById(R.id.tv_login_forget).performClick();
        assertEquals(PasswordForgetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
