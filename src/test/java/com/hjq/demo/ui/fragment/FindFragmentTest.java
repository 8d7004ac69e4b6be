/*
 * Adds FindFragment to a HomeActivity and checks three things: both images load, the switch
 * reports its new state in a toast, and tapping the countdown shows the code-sent toast and
 * changes its text.
 */
package com.hjq.demo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** FindFragment is typed for HomeActivity, whose pager has no place for it: the test adds it there. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void showsItsPicturesSwitchAndCountdown() {
        TestServer.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FindFragment fragment = FindFragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ImageView circle = fragment.findViewById(R.id.iv_find_circle);
        ImageView corner = fragment.findViewById(R.id.iv_find_corner);
        // The images may not be set right after commitNow, so the test waits until both ImageViews
        // have a drawable instead of asserting at once.
        TestServer.waitFor(() -> circle.getDrawable() != null && corner.getDrawable() != null);

        fragment.findViewById(R.id.sb_find_switch).performClick();
        assertEquals("true", ShadowToast.getTextOfLatestToast());

        TextView countdown = fragment.findViewById(R.id.cv_find_countdown);
        // The text is copied to a String before the tap, so the comparison is against the old
        // value and not the view's live text.
        CharSequence before = countdown.getText().toString();
        countdown.performClick();
        assertEquals(home.getString(R.string.common_code_send_hint), ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, countdown.getText().toString());
    }
}
