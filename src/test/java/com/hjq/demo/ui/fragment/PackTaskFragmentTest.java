/*
 * Adds each of the four pack pages to a HomeActivity and checks the two card prices each page
 * shows. It then exchanges a card through the payment dialog and checks the outcome: a new row in
 * MyTakListActivity's list, or the refusal toast. host() attaches a page, assertCards() waits for
 * the prices, exchange() walks through card, commit, balance choice and confirm, and myTasks()
 * reads the list from a new activity.
 */
package com.hjq.demo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flashgame.xswsdk.activity.XswWebViewActivity;
import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.http.api.MyTaskListApi;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.MyTakListActivity;
import com.hjq.demo.ui.adapter.MyTaskListAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * PackTaskFragment, 02, 03 and 04: typed for HomeActivity, hosted by nothing, so each is added to a HomeActivity
 * here. Packs in the stand-in: 1..8 at 10, 20, 50, 100, 200, 400, 800, 1600; the seeded user has 300 释放金蛇.
 */
@RunWith(RobolectricTestRunner.class)
public class PackTaskFragmentTest {

    /**
     * Positions of the two rows in the payment dialog's list. exchange() uses each value as the
     * row view index, the clicked position and the id.
     */
    private static final int RELEASE = 0;
    private static final int PEA = 1;

    /**
     * start() builds this before each test, so the pages of one test attach to it and the
     * activities they start are recorded on it.
     */
    private HomeActivity home;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void start() {
        TestServer.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void theRightPackBoughtWithReleasedPeaShowsUpInMyTasks() {
        View page = host(PackTaskFragment.newInstance(""));
        assertCards(page, "10金蛇", "20金蛇");
        assertEquals("有效期:15天", text(page, R.id.tv_validity));
        assertEquals("可产出:26金蛇", text(page, R.id.tv_output_right));
        // The count is taken before the exchange, so the check holds whatever earlier tests have
        // already exchanged.
        int before = myTasks().size();

        exchange(page, R.id.ll_task_right, RELEASE);
        assertEquals("兑换：20金蛇", text(page, R.id.tv_chage_right));
        List<MyTaskListApi.mList> after = myTasks();
        assertEquals(before + 1, after.size());
        assertEquals("高级任务包一", after.get(after.size() - 1).getPack().getName());
    }

    @Test
    public void page02sLeftPackBoughtWithMyPeaShowsUpInMyTasks() {
        View page = host(PackTaskFragment02.newInstance(""));
        assertCards(page, "50金蛇", "100金蛇");
        int before = myTasks().size();

        exchange(page, R.id.ll_task_left, PEA);
        List<MyTaskListApi.mList> after = myTasks();
        assertEquals(before + 1, after.size());
        assertEquals("初级任务包二", after.get(after.size() - 1).getPack().getName());
    }

    @Test
    public void page03ShowsTheServersRefusal() {
        View page = host(PackTaskFragment03.newInstance(""));
        assertCards(page, "200金蛇", "400金蛇");

        // Page 03's right card costs 400, more than the 300 釋放 balance the seeded user holds, so
        // the exchange is refused with 余额不足.
        exchange(page, R.id.ll_task_right, RELEASE);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void page04OpensTheMiniGameAndShowsTheServersRefusal() {
        View page = host(PackTaskFragment04.newInstance(""));
        assertCards(page, "800金蛇", "1600金蛇");

        page.findViewById(R.id.ll_am_banner_02).performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(XswWebViewActivity.class.getName(), game.getComponent().getClassName());
        // The URL is also the failure message, so a failed check prints the link that was actually
        // built.
        assertTrue(game.getStringExtra("url"), game.getStringExtra("url").contains("&userId=3&"));

        // 800 also exceeds the 300 balance, so the left card is refused in the same way.
        exchange(page, R.id.ll_task_left, RELEASE);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    private View host(Fragment fragment) {
        // commitNow attaches the fragment synchronously, so its view already exists when it is
        // returned.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static void assertCards(View page, String left, String right) {
        // The prices come from the server, so the check waits until the left label is non-empty
        // before comparing both labels.
        TestServer.waitFor(() -> text(page, R.id.tv_exchange).length() > 0);
        assertEquals(left, text(page, R.id.tv_exchange));
        assertEquals(right, text(page, R.id.tv_exchange_right));
    }

    /** Picks a card, commits, picks the balance to pay with in the dialog and confirms. */
    private static void exchange(View page, int card, int balance) {
        page.findViewById(card).performClick();
        page.findViewById(R.id.btn_task_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = dialog.findViewById(R.id.lv_select_list);
        // performItemClick needs a row view, so one is built from the dialog's own adapter for the
        // chosen position.
        choices.performItemClick(choices.getAdapter().getView(balance, null, choices), balance, balance);
        dialog.findViewById(R.id.tv_common_confirm).performClick();
        // Settling lets the exchange request and its response handling finish before the caller
        // reads the toast or the list.
        TestServer.settle();
    }

    /** The rows of the list of exchanged packs (MyTakListActivity), as the stand-in has them now. */
    private static List<MyTaskListApi.mList> myTasks() {
        MyTakListActivity list = Robolectric.buildActivity(MyTakListActivity.class).setup().get();
        TestServer.settle();
        List<MyTaskListApi.mList> rows = ((MyTaskListAdapter) ((RecyclerView) list.findViewById(R.id.rv_status_list)).getAdapter()).getData();
        // A null data list counts as empty, and the rows are copied so later loads cannot change
        // the list being counted.
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
