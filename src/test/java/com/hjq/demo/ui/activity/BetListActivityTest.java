/*
 * Checks betting on the bet list screen and where the result appears afterwards. open() waits
 * until the list shows three rows; bet() taps a row, confirms the dialog and waits for a new toast
 * by comparing toast counts. The first test follows a successful bet into the records screen and
 * into a BeiTouFragment03 hosted on HomeActivity; the second logs in a user without balance to get
 * the server's refusal.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.adapter.BetRecordsListAdapter;
import com.hjq.demo.ui.fragment.BeiTouFragment03;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BetListActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static BetListActivity open() {
        BetListActivity activity = Robolectric.buildActivity(BetListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_status_list);
        // Exactly three rows are expected, and bet() is called with rows 0 and 2 within them.
        TestServer.waitFor(() -> list.getChildCount() == 3);
        return activity;
    }

    /** Taps a bet row, confirms, and returns the toast that follows. */
    private static String bet(BetListActivity activity, int row) {
        // The count taken before the tap lets the wait tell a new toast from one left by an
        // earlier step.
        int toasts = ShadowToast.shownToastCount();
        ((RecyclerView) activity.findViewById(R.id.rv_status_list)).getChildAt(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_confirm).performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aConfirmedBetIsListedInTheRecordsScreenAndInBeiTouFragment03() {
        TestServer.login();
        BetListActivity activity = open();
        assertEquals("倍投成功", bet(activity, 0));

        // The title bar's right view starts the records screen; its intent is taken from the
        // shadow and built by hand.
        activity.titleBar.getRightView().performClick();
        BetRecordsListActivity records = Robolectric.buildActivity(BetRecordsListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        BetRecordsListAdapter adapter = BetRecordsListActivity.getAdapter(records);
        TestServer.waitFor(() -> adapter.getCount() > 0);
        // The new record is expected at the end of the adapter, named after the bet type of row 0.
        assertEquals("初级倍投", adapter.getItem(adapter.getCount() - 1).getName());
        // a record asks before it buys (cancelled here: buying climbs the shared user's ladder)
        TestServer.waitFor(() -> FudaiActivityTest.list(records).getChildCount() > 0);
        assertEquals("取消", FudaiActivityTest.answerFirstRecord(records, "是否选择购买", R.id.tv_common_cancel));

        // Nothing hosts BeiTouFragment03: it is added to the HomeActivity it is typed for
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BeiTouFragment03 fragment = BeiTouFragment03.newInstance("金蛇射手");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment loads its records on its own; a count equal to the records screen's shows
        // it sees the same bet.
        TestServer.waitFor(() -> BeiTouFragment03.getBetRecordsAdapter(fragment).getCount() == adapter.getCount());
    }

    @Test
    public void aRefusedBetShowsTheServersMessage() {
        // 小白 (13800000002) has no pea
        LocalStorage.getInstance().putString("token", TestServer.start().login("13800000002", TestServer.PASSWORD));

        assertEquals("余额不足", bet(open(), 2));
    }
}
