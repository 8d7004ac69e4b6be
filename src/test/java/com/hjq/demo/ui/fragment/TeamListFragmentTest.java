/*
 * Checks the team list's search in TeamListActivity and in TeamFragment: a search narrows the
 * list, clearing it restores the whole team, and loading more after a search keeps the filter.
 * search() drives the search dialog and advances the clock past its 200 ms delay. until() steps
 * the clock in 20 ms slices while it polls.
 */
package com.hjq.demo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.activity.Accounts;
import com.hjq.demo.ui.activity.TeamListActivity;
import com.hjq.demo.ui.adapter.TeamListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;


/**
 * TeamListFragment in its TeamListActivity; TeamFragment, which nothing hosts, added to one. The seeded user's
 * team is 小青 (13800000001) and 小白 (13800000002); a team larger than the stand-in's page of 20 is registered
 * under a new account.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamListFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void loadMoreAfterASearchBringsOnlyMoreOfThatSearch() throws IOException {
        // One member plus twenty more makes 21, more than the first page of 20. A load-more
        // therefore has rows left to bring unless the search filter is kept.
        String owner = Accounts.register("A20001", TestServer.PASSWORD);
        String member = Accounts.register(owner, TestServer.PASSWORD);
        for (int i = 0; i < 20; i++) {
            Accounts.register(owner, TestServer.PASSWORD);
        }
        // The owner's token is stored directly, so TeamListActivity loads that owner's team rather
        // than the seeded user's.
        LocalStorage.getInstance().putString("token", TestServer.start().login(owner, TestServer.PASSWORD));
        TeamListActivity activity = Robolectric.buildActivity(TeamListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_status_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20);

        search(activity.findViewById(R.id.fg_team_list), member);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        SmartRefreshLayout refresh = activity.findViewById(R.id.rl_status_refresh);
        // autoLoadMore must start a load. Waiting for the None state means that load has finished,
        // so the count of 1 is its result.
        assertTrue(refresh.autoLoadMore());
        until(() -> refresh.getState() == RefreshState.None);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(member, ((TeamListAdapter) list.getAdapter()).getItem(0).getPhone());
    }

    @Test
    public void clearingTheSearchShowsTheWholeTeamAgain() {
        TestServer.login();
        TeamListActivity activity = Robolectric.buildActivity(TeamListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_status_list);
        // Two rows are the seeded user's whole team. The search narrows the list to one phone, and
        // tv_del clears the search again.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View page = activity.findViewById(R.id.fg_team_list);
        search(page, "13800000002");
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        page.findViewById(R.id.tv_del).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        TeamFragment fragment = TeamFragment.newInstance();
        // The fragment is added over the activity's content. Its own rv_status_list is looked up
        // from its view, so it is not confused with the activity's list of the same id.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView team = fragment.getView().findViewById(R.id.rv_status_list);
        TestServer.waitFor(() -> team.getAdapter().getItemCount() == 2);
        search(fragment.getView(), "13800000002");
        TestServer.waitFor(() -> team.getAdapter().getItemCount() == 1);
        fragment.getView().findViewById(R.id.tv_del).performClick();
        TestServer.waitFor(() -> team.getAdapter().getItemCount() == 2);
    }

    /** Types the phone into the search dialog and confirms; the search goes out 200 ms later. */
    private static void search(View page, String phone) {
        page.findViewById(R.id.tv_search).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message)).setText(phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_confirm).performClick();
        // idleFor advances the main looper clock by 200 ms, so the delayed search runs before the
        // caller starts waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Waits for the condition while the clock runs (the layout's animations and delays). */
    private static void until(java.util.function.BooleanSupplier condition) {
        TestServer.waitFor(() -> {
            // Each poll advances the main looper 20 ms, so timed callbacks such as the refresh
            // layout's state changes run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }
}
