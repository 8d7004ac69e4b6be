/*
 * Logs in, opens LevelListActivity, waits for exactly three rows, and checks the first row's title
 * and requirement text.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelListActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void showsTheStarLevelsTheServerSends() {
        TestServer.login();
        LevelListActivity activity = Robolectric.buildActivity(LevelListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_status_list);
        // The wait is for exactly three laid-out rows, not at least three, so the list must hold
        // the server's three levels.
        TestServer.waitFor(() -> list.getChildCount() == 3);

        View first = list.getChildAt(0);
        assertEquals("100灵石", ((TextView) first.findViewById(R.id.tv_ptt_title)).getText().toString());
        assertEquals("需要一星分红", ((TextView) first.findViewById(R.id.tv_album_name)).getText().toString());
    }
}
