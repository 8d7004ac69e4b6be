/*
 * Checks that, with the DO_TASK setting cleared on the server, tapping the home page's task entry
 * shows the 敬请期待 toast.
 */
package com.hjq.demo.ui.fragment;

import static org.junit.Assert.assertEquals;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab (HomeActivity's first page). */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void withoutTheTaskSettingTheTaskEntryIsComingSoon() {
        // The setting lives on the server object that start() returns. The finally block restores
        // DO_TASK to 1 even when an assertion fails, so later tests see it set.
        TestServer.start().setConfig("DO_TASK", null);
        try {
            TestServer.login();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TestServer.settle();
            home.findViewById(R.id.ll_task_today).performClick();
            assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.start().setConfig("DO_TASK", "1");
        }
    }
}
