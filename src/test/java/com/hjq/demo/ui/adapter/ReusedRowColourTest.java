/*
 * Checks that PoorMeAdapter and TopTeamListAdapter reset a row's text colour when a reused row is
 * bound to an item that no longer needs the highlight colour. Each test builds a WrapRecyclerView
 * in a fresh activity with list(), gives the adapter Gson-parsed rows from json(), and drains the
 * main looper with idle() so layout and binding run. It then asserts on the same View object after
 * it is bound again, so a colour left over from the earlier bind fails the test.
 */
package com.hjq.demo.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.demo.R;
import com.hjq.demo.http.api.PoorMeListApi;
import com.hjq.demo.http.api.TopTeamListApi;
import com.hjq.widget.layout.WrapRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReusedRowColourTest {

    /**
     * Parses the JSON array into a typed list; the anonymous TypeToken subclass at each call site
     * carries the element type that erasure would otherwise drop.
     */
    private static <T> List<T> json(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * The height sets the viewport. MATCH_PARENT fits every row, while a small pixel height leaves
     * room for only a few rows, so scrolling reuses them.
     */
    private static WrapRecyclerView list(int height) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WrapRecyclerView list = new WrapRecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void poorMeRowTakesBackTheRedBadgeWhenReusedForALevelNotActivated() {
        WrapRecyclerView list = list(ViewGroup.LayoutParams.MATCH_PARENT);
        PoorMeAdapter adapter = new PoorMeAdapter(list.getContext());
        list.setAdapter(adapter);
        adapter.setData(json("[{\"feePool\":{\"title\":\"一级奖池\"},\"status\":\"1\",\"level\":{\"id\":1}}]",
                new TypeToken<List<PoorMeListApi.ListBean>>() {}));
        idle();
        View row = list.getChildAt(0);
        TextView badge = row.findViewById(R.id.tv_jihuo);
        assertEquals(Color.parseColor("#ffca28"), badge.getCurrentTextColor());

        // The same item without a status field must be drawn in the not-activated state on the row
        // that just showed the activated colour.
        adapter.setData(json("[{\"feePool\":{\"title\":\"一级奖池\"},\"level\":{\"id\":1}}]",
                new TypeToken<List<PoorMeListApi.ListBean>>() {}));
        idle();
        // assertSame proves the second setData bound the very row that showed the earlier colour,
        // rather than inflating a new one.
        assertSame(row, list.getChildAt(0));
        assertEquals("激活", badge.getText().toString());
        assertEquals(Color.parseColor("#e53935"), badge.getCurrentTextColor());
    }

    @Test
    public void topTeamMedalColourIsClearedWhenTheRowIsReusedBelowTheTopThree() {
        WrapRecyclerView list = list(100);
        // With no view cache, rows scrolled off go straight to the recycled pool, so the first
        // row's views are bound again for later ranks.
        list.setItemViewCacheSize(0);
        TopTeamListAdapter adapter = new TopTeamListAdapter(list.getContext());
        list.setAdapter(adapter);
        String member = "{\"user\":{\"nickname\":\"金蛇玩家\"},\"ladder\":{\"coinCount\":\"1\"}}";
        adapter.setData(json("[" + String.join(",", member, member, member, member, member) + "]",
                new TypeToken<List<TopTeamListApi.mList>>() {}));
        idle();
        View first = list.getChildAt(0);
        assertEquals(Color.parseColor("#ffca28"), ((TextView) first.findViewById(R.id.tv_index)).getCurrentTextColor());

        // Two rows fit: scrolling to the end binds the medal rows' views again for ranks 4 and 5
        list.scrollBy(0, 10000);
        idle();
        TextView rank = first.findViewById(R.id.tv_index);
        assertSame(list, first.getParent());
        assertEquals(Color.parseColor("#333333"), rank.getCurrentTextColor());
    }
}
