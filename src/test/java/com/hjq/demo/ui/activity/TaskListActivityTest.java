/*
 * Tests the task list as a different logged-in account than TestServer.login() uses. It waits for
 * the three task rows and completes tasks strictly in order. doCurrentTask finds the first
 * unfinished row and taps it. It expects the reloaded list to mark it done, the balance to grow by
 * that row's reward, and a tips dialog. The server's taskJump setting picks between finishing at
 * once and finishing after an ad with a loading dialog.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.other.LocalStorage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {

    private TaskListActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Opens the list as 小青 (13800000001), so the seeded user's three daily tasks stay for other screens. */
    private void open() {
        // The token comes straight from the server's login call and is written into storage, so
        // the screen starts logged in as this account.
        LocalStorage.getInstance().putString("token", TestServer.start().login("13800000001", TestServer.PASSWORD));
        activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_status_list);
        // The screen is only ready once all three rows have been laid out.
        TestServer.waitFor(() -> list.getChildCount() == 3);
    }

    private TextView text(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    /** The server's pos: the rows before it are done. */
    private int current() {
        // It counts the leading rows whose button shows the done label. If all three are done it
        // returns 3, one past the last row.
        int row = 0;
        while (row < list.getChildCount() && "已完成".contentEquals(text(row, R.id.tv_pea_amount).getText())) {
            row++;
        }
        return row;
    }

    /** Taps the current task's button, runs the check, and waits until the reloaded list shows it done, its reward paid. */
    private void doCurrentTask(Runnable afterTap) {
        TextView pea = activity.findViewById(R.id.tv_pea);
        int row = current();
        // The expected balance is the current balance plus the reward shown on the row. BigDecimal
        // avoids binary rounding, and compareTo ignores scale, so 1.50 and 1.5 count as equal.
        BigDecimal expected = new BigDecimal(pea.getText().toString())
                .add(new BigDecimal(text(row, R.id.tv_album_name).getText().toString()));
        text(row, R.id.tv_pea_amount).performClick();
        // It runs right after the tap and before any waiting, so it can inspect a dialog that only
        // shows while the task is in progress.
        afterTap.run();
        TestServer.waitFor(() -> "已完成".contentEquals(text(row, R.id.tv_pea_amount).getText()));

        // The balance is read only after the row shows done, so it reflects the reloaded data.
        assertEquals(0, expected.compareTo(new BigDecimal(pea.getText().toString())));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("完成", ((TextView) tips.findViewById(R.id.tv_tips_message)).getText().toString());
    }

    @Test
    public void jumpOneDoesTheCurrentTaskAtOnce() {
        open();
        doCurrentTask(() -> { });
    }

    @Test
    public void otherJumpDoesItAfterTheRewardedAdWithTheLoadingDialog() {
        // A taskJump of 0 makes the server send the task down the ad path. The finally block sets
        // it back to 1, the value the other tests run with.
        TestServer.start().set("taskJump", 0);
        try {
            open();
            doCurrentTask(() -> {
                Dialog loading = ShadowDialog.getLatestDialog();
                assertTrue(loading.isShowing());
                assertEquals(activity.getString(R.string.common_loading),
                        ((TextView) loading.findViewById(R.id.tv_wait_message)).getText().toString());
            });
        } finally {
            TestServer.start().set("taskJump", 1);
        }
    }

    @Test
    public void anotherRowSaysToGoInOrder() {
        open();
        // The row after the current one is tapped, with %3 keeping the index within the three
        // rows. For example, a current of 2 taps row 0, and a current of 0 taps row 1.
        text((current() + 1) % 3, R.id.tv_pea_amount).performClick();

        assertEquals("请按顺序完成", ShadowToast.getTextOfLatestToast());
    }
}
