/*
 * Tests LadderListActivity against the test server. open logs in and finds the first row not yet
 * done. Climbing it through the confirm dialog must mark it done and add a record at that level.
 * The records screen's rows are then answered with FudaiActivityTest's shared helpers.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.adapter.LadderRecordsListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LadderListActivityTest {

    /**
     * Both fields are set by open(). button() needs them, so open() must run first.
     */
    private LadderListActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Opens the ladder and returns the open level's row: the first one not done. */
    private int open() {
        TestServer.login();
        activity = Robolectric.buildActivity(LadderListActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_status_list);
        TestServer.waitFor(() -> list.getChildCount() > 0);
        // Scans the laid-out rows from the top until a label is not the done text. For example,
        // with rows 0 and 1 done it returns 2.
        int row = 0;
        while ("已完成".contentEquals(button(row).getText())) {
            row++;
        }
        return row;
    }

    private TextView button(int row) {
        return list.getChildAt(row).findViewById(R.id.tv_pea_amount);
    }

    /** Confirms the dialog just shown (its message checked) and returns the toast that follows. */
    private static String confirm(String message) {
        int toasts = ShadowToast.shownToastCount();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_message_message)).getText().toString());
        dialog.findViewById(R.id.tv_common_confirm).performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void climbingTheOpenLevelMarksItDoneAndRecordsIt() {
        int row = open();
        button(row).performClick();
        // The message numbers levels from 1, so row 2 asks about level 3.
        assertEquals("爬梯成功", confirm("正在爬第" + (row + 1) + "阶天梯"));
        // The label changes only after the server replies, hence the wait.
        TestServer.waitFor(() -> "已完成".contentEquals(button(row).getText()));

        // The title bar's right view opens the records screen.
        activity.titleBar.getRightView().performClick();
        LadderRecordsListActivity records = Robolectric.buildActivity(LadderRecordsListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        LadderRecordsListAdapter adapter = (LadderRecordsListAdapter)
                ((RecyclerView) records.findViewById(R.id.rv_status_list)).getAdapter();
        TestServer.waitFor(() -> adapter.getCount() > 0);
        // The last record carries the climbed level as text, row + 1.
        assertEquals(String.valueOf(row + 1), adapter.getItem(adapter.getCount() - 1).getLadderLevel());
        // a record asks first, then sends level 1, which is climbed already
        TestServer.waitFor(() -> FudaiActivityTest.list(records).getChildCount() > 0);
        assertEquals("请按顺序爬梯", FudaiActivityTest.answerFirstRecord(records, "是否要激活灵石探测器", R.id.tv_common_confirm));
    }
}
