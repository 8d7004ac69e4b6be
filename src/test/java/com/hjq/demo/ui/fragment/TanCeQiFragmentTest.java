/*
 * Fills the detector page's phone and amount fields, commits, and checks that the password
 * dialog's field is empty and that its hint shows the entered amount as the total.
 */
package com.hjq.demo.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The detector page, added to a HomeActivity (LingShiActivityTest runs it in its own screen). */
@RunWith(RobolectricTestRunner.class)
public class TanCeQiFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theGiftsPasswordFieldStartsEmptyWithTheTotalAsItsHint() {
        TestServer.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TanCeQiFragment page = TanCeQiFragment.newInstance("");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Settling lets the page's startup requests finish before its fields are filled.
        TestServer.settle();
        View view = page.getView();
        ((EditText) view.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) view.findViewById(R.id.et_pea)).setText("2");
        // With 2 typed as the amount, the hint must read 合计:2, while the field itself gets no
        // preset text.
        view.findViewById(R.id.btn_commit).performClick();

        EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message);
        assertEquals("", password.getText().toString());
        assertEquals("合计:2", password.getHint().toString());
    }
}
