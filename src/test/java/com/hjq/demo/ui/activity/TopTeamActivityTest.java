/*
 * Checks that the top-team screen puts the first three ranking rows into its three podium labels
 * and copies a row's user code on a tap. A second case checks that a ranking of only two rows
 * leaves the third label empty. For that case the HTTP client is pointed, through EasyConfig, at a
 * local server that answers with a fixed two-row body, before the activity is built. Podium text
 * is always the nickname, a space, a line break and the ladder name, as podium builds it.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.http.api.TopTeamListApi;
import com.hjq.demo.ui.adapter.TopTeamListAdapter;
import com.hjq.http.EasyConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * TopTeamActivity: the top three of TopTeamListApi over its TopTeamFragment's ranking list.
 */
@RunWith(RobolectricTestRunner.class)
public class TopTeamActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void showsTheTopThreeOfTheRanking() {
        TestServer.login();
        TopTeamActivity activity = Robolectric.buildActivity(TopTeamActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_status_list);
        TextView first = activity.findViewById(R.id.tv_coin_count);
        // Both the first label and at least three rows are awaited, so neither the labels nor the
        // list is read half-filled.
        TestServer.waitFor(() -> first.getText().length() > 0 && list.getAdapter().getItemCount() >= 3);

        TopTeamListAdapter ranking = (TopTeamListAdapter) list.getAdapter();
        // Expected texts come from the adapter's own rows, so the test holds whichever users lead
        // the ranking.
        assertEquals(podium(ranking.getItem(0)), first.getText().toString());
        assertEquals(podium(ranking.getItem(1)), ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(podium(ranking.getItem(2)), ((TextView) activity.findViewById(R.id.tv_user_name_03)).getText().toString());

        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("复制成功：" + ranking.getItem(0).getUserCode(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRankingOfTwoLeavesTheThirdPlaceEmpty() throws IOException {
        // A server whose ranking has two rows (the stand-in's users are at least three).
        HttpServer two = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        two.createContext("/", exchange -> {
            byte[] body = ("{\"code\":200,\"message\":\"成功\",\"data\":{\"list\":["
                    + "{\"id\":1,\"userCode\":\"A10001\",\"user\":{\"nickname\":\"金蛇玩家\"},\"ladder\":{\"name\":\"二\",\"coinCount\":\"900\"}},"
                    + "{\"id\":2,\"userCode\":\"A10002\",\"user\":{\"nickname\":\"小青\"},\"ladder\":{\"name\":\"一\",\"coinCount\":\"100\"}}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length sent here matches the bytes written next, so the client reads exactly
            // this body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        two.start();
        try {
            // From here every request the activity makes goes to this server, whose single context
            // "/" answers any path with the same body.
            EasyConfig.getInstance().setServer("http://localhost:" + two.getAddress().getPort() + "/");
            TopTeamActivity activity = Robolectric.buildActivity(TopTeamActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_status_list);
            TextView second = activity.findViewById(R.id.tv_user_name);
            TestServer.waitFor(() -> second.getText().length() > 0 && list.getAdapter().getItemCount() == 2);

            assertEquals("金蛇玩家 \n二", ((TextView) activity.findViewById(R.id.tv_coin_count)).getText().toString());
            assertEquals("小青 \n一", second.getText().toString());
            // With only two rows the third podium label is left as empty text.
            assertEquals("", ((TextView) activity.findViewById(R.id.tv_user_name_03)).getText().toString());
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            two.stop(0);
        }
    }

    private static String podium(TopTeamListApi.mList row) {
        // For example, a nickname "x" and ladder name "一" give "x \n一".
        return row.getUser().getNickname() + " \n" + row.getLadder().getName();
    }
}
