/*
 * Checks the pool-level screen: it shows the ratio from the server and two level rows, and
 * activating a level works. Activation goes through a row tap, a confirm dialog and a server call,
 * and the test then waits for the reloaded row to show the new badge.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class PoorMeActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Taps the row, confirms, and returns the toast that follows. */
    private static String activate(RecyclerView list, int row) {
        // The toast count is taken before the tap, so the wait below also catches a toast whose
        // text matches an earlier one.
        int toasts = ShadowToast.shownToastCount();
        list.getChildAt(row).performClick();
        // The row tap opens a confirm dialog. The request is only sent once its confirm button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_confirm).performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheRatioAndActivatesAPoolLevel() {
        TestServer.login();
        PoorMeActivity activity = Robolectric.buildActivity(PoorMeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_status_list);
        TextView ratio = activity.findViewById(R.id.tv_title);
        // Both conditions are awaited together because the rows and the ratio text are filled
        // separately.
        TestServer.waitFor(() -> list.getChildCount() == 2 && ratio.length() > 0);
        assertEquals("25.0%", ratio.getText().toString());

        // The row is chosen by its current badge text rather than fixed, so the test works
        // whichever of the two levels the server still lists as not activated.
        int row = "激活".contentEquals(badge(list, 0).getText()) ? 0 : 1;
        assertEquals("激活成功", activate(list, row));
        // The same row index is checked again after the list reloads, so it has to be the row that
        // was activated.
        TestServer.waitFor(() -> "已激活".contentEquals(badge(list, row).getText()));
    }

    private static TextView badge(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_jihuo);
    }
}
