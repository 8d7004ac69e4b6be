/*
 * Checks that, after login, the production screen shows the user count the server sends, followed
 * by its unit suffix.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductionActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void showsTheUserCountTheServerSends() {
        TestServer.login();
        ProductionActivity activity = Robolectric.buildActivity(ProductionActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.tv_person);

        TestServer.waitFor(() -> count.getText().length() > 0);
        // The expected text is built from the server's own userCount(), so the test follows
        // whatever data the server holds.
        assertEquals(TestServer.start().userCount() + "人", count.getText().toString());
    }
}
