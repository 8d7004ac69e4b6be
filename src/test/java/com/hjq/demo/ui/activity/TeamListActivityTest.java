/*
 * Drives the team list screen and a directly hosted TeamFragment against the server TestServer
 * starts once per class, logging in before every test so the seeded user's two team members load.
 * Each test first waits for the rows to arrive. It then taps a row to check the copy toast, pages
 * and refreshes through the SmartRefreshLayout, or searches by phone through the dialog. The main
 * looper's clock moves only when advanced, so until and idleFor step it forward to let animations
 * and posted delays run, and tapRow waits for a row to be laid out before clicking it.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.adapter.TeamListAdapter;
import com.hjq.demo.ui.fragment.TeamFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * TeamListActivity with its TeamListFragment (teamlist_activity), and TeamFragment, which nothing hosts:
 * the seeded user A10001 has 小青 (A10002, 直推) and 小白 (A10003, 间推) in the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamListActivityTest {

    private TeamListActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void start() {
        TestServer.login();
        // Login comes before the activity is built, because start() then expects both rows with no
        // further action on the screen.
        activity = Robolectric.buildActivity(TeamListActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_status_list);
        // Two rows mean the first page has arrived, and every test starts from this state.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void showsTheTeamAndATapCopiesTheMembersCode() {
        TextView all = activity.findViewById(R.id.tv_team_all);
        TestServer.waitFor(() -> all.getText().length() > 0);
        // One of the two members is counted on tv_team_indirec1 while tv_team_all holds both; the
        // total is awaited first because it can be filled after the rows.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_team_indirec1)).getText().toString());
        assertEquals("2", all.getText().toString());

        tapRow(list, 0);
        assertEquals("复制成功：A10002", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the member code alone, not the toast text.
        assertEquals("A10002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void loadMoreFollowsTheCursorAndRefreshGoesBackToTheFirstPage() {
        SmartRefreshLayout refresh = activity.findViewById(R.id.rl_status_refresh);
        // A one-slot array lets the anonymous listener write to it; -1 remains if the layout never
        // leaves Refreshing.
        int[] rowsWhenSpinnerStopped = {-1};
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                // Taking the count at the moment Refreshing ends shows whether the refresh
                // replaced the rows or appended to them: 2 old rows plus a reloaded page of 2
                // would read 4.
                if (oldState == RefreshState.Refreshing) {
                    rowsWhenSpinnerStopped[0] = list.getAdapter().getItemCount();
                }
            }
        });

        // The page after the last row (id 3) is empty: no row again, and no more to load.
        assertTrue(refresh.autoLoadMore());
        until(() -> refresh.getState() == RefreshState.None);
        assertEquals(2, list.getAdapter().getItemCount());
        // Once the empty page has set the no-more-data state, a further load-more is refused.
        assertFalse(refresh.autoLoadMore());

        assertTrue(refresh.autoRefresh());
        until(() -> refresh.getState() == RefreshState.None);
        // 2, not 4, so the first page replaced the old rows.
        assertEquals(2, rowsWhenSpinnerStopped[0]);
        assertEquals("A10002", ((TeamListAdapter) list.getAdapter()).getItem(0).getUserCode());
        // The refresh clears the no-more-data state, so loading more is allowed again.
        assertTrue(refresh.autoLoadMore());
    }

    @Test
    public void searchShowsTheMemberWithThatPhone() {
        // The search icon and tv_del live in the fragment's view, so the fragment container is
        // passed as the page.
        search(activity.findViewById(R.id.fg_team_list), "13800000002");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("A10003", ((TeamListAdapter) list.getAdapter()).getItem(0).getUserCode());
    }

    @Test
    public void teamFragmentListsSearchesAndATapCopiesThePhone() {
        TeamFragment fragment = TeamFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        RecyclerView team = page.findViewById(R.id.rv_status_list);
        TextView total = page.findViewById(R.id.tv_team_indirecs2);
        TestServer.waitFor(() -> team.getAdapter().getItemCount() == 2 && total.getText().length() > 0);
        assertEquals("2", total.getText().toString());

        tapRow(team, 0);
        // Unlike the activity's list, this fragment copies the member's phone rather than the user
        // code.
        assertEquals("复制成功：13800000001", ShadowToast.getTextOfLatestToast());

        search(page, "13800000002");
        TestServer.waitFor(() -> team.getAdapter().getItemCount() == 1);
        assertEquals("A10003", ((TeamListAdapter) team.getAdapter()).getItem(0).getUserCode());
    }

    /** Types the phone into the search dialog and confirms; the search goes out 200 ms later. */
    private static void search(View page, String phone) {
        page.findViewById(R.id.tv_search).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message)).setText(phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_confirm).performClick();
        assertEquals("团队搜索：" + phone, ShadowToast.getTextOfLatestToast());
        // A visible tv_del marks that a search filter is active.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_del).getVisibility());
        idleFor(200);
    }

    private static void tapRow(RecyclerView view, int position) {
        // findViewHolderForAdapterPosition returns null until that row is laid out, so the click
        // waits for it.
        until(() -> view.findViewHolderForAdapterPosition(position) != null);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits for the condition while the clock runs (the layout's animations and delays). */
    private static void until(BooleanSupplier condition) {
        TestServer.waitFor(() -> {
            // Each poll advances the clock by 20 ms before checking, so a condition behind a delay
            // is met after enough polls.
            idleFor(20);
            return condition.getAsBoolean();
        });
    }

    private static void idleFor(long millis) {
        // Robolectric's paused main looper runs only the tasks that fall due within the advanced
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
