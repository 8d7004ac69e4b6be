/*
 * Checks end to end that exchanging a pack from BeiTouFragment03 with the dialog's default payment
 * choice adds one entry to the list MyTakListActivity shows. The count is read through myPacks()
 * before and after the exchange, and the new entry is expected at the old count's index, that is,
 * last.
 */
package com.hjq.demo.ui.fragment;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.MyTakListActivity;
import com.hjq.demo.ui.adapter.MyTaskListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BeiTouFragment03Test {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The packs MyTakListActivity's MyTaskListFragment lists. */
    private static MyTaskListAdapter myPacks() {
        MyTakListActivity activity = Robolectric.buildActivity(MyTakListActivity.class).setup().get();
        // Settling after the activity starts lets the list request finish before the adapter is
        // read.
        TestServer.settle();
        return (MyTaskListAdapter) ((RecyclerView) activity.findViewById(R.id.rv_status_list)).getAdapter();
    }

    @Test
    public void aPackExchangedWithTheDefaultChoiceIsListedInMyTaskList() {
        TestServer.login();
        int before = myPacks().getCount();

        // Nothing hosts BeiTouFragment03: it is added to the HomeActivity it is typed for
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BeiTouFragment03 fragment = BeiTouFragment03.newInstance("金蛇射手");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestServer.settle();
        // Tapping a card first gives the commit a pack to act on. Commit then opens the dialog,
        // and its confirm sends the exchange.
        fragment.findViewById(R.id.ll_task_left).performClick();
        fragment.findViewById(R.id.btn_task_commit).performClick();
        // 释放金蛇 is preselected: pack 2 paid with released pea
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_confirm).performClick();
        // Settling lets the exchange finish before the list is read again.
        TestServer.settle();

        MyTaskListAdapter packs = myPacks();
        assertEquals(before + 1, packs.getCount());
        assertEquals("高级任务包一", packs.getItem(before).getPack().getName());
    }
}
