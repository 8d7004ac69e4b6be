/*
 * Checks the announcement list screen against the local backend. With the seeded data the list
 * fills with two entries and the status overlay hides; with the server's announcements emptied,
 * the overlay shows the no-data hint.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.widget.StatusLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AnnounceActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void listsTheServersAnnouncements() {
        TestServer.login();
        AnnounceActivity activity = Robolectric.buildActivity(AnnounceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_status_list);

        // Waiting for any item first and then asserting exactly two keeps the count check from
        // racing the reply.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(((StatusLayout) activity.findViewById(R.id.hl_status_hint)).isShow());
    }

    @Test
    public void anEmptyListShowsTheEmptyState() {
        AppServer server = TestServer.start();
        // replaceList returns the previous content, which the finally block restores so later
        // tests see the seeded announcements.
        String announcements = server.replaceList("announcements", "[]");
        try {
            TestServer.login();
            AnnounceActivity activity = Robolectric.buildActivity(AnnounceActivity.class).setup().get();
            StatusLayout status = activity.findViewById(R.id.hl_status_hint);

            TestServer.waitFor(status::isShow);
            assertEquals(activity.getString(R.string.status_layout_no_data), status.getHint().toString());
        } finally {
            server.replaceList("announcements", announcements);
        }
    }
}
