/*
 * Fills several adapters with long lists to check that rows past the thirtieth still bind, and
 * checks the texts a MyFudaiAdapter row shows. Each case builds a bare activity holding a
 * WrapRecyclerView, parses a JSON array of one repeated item with Gson into the adapter, scrolls
 * to the end and runs the main looper so layout binds the last row. collectTexts then gathers the
 * text of every TextView under a row.
 */
package com.hjq.demo.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.DetectorMeListApi;
import com.hjq.demo.http.api.FudaiMeApi;
import com.hjq.demo.http.api.LadderListApi;
import com.hjq.demo.http.api.LadderRecordsApi;
import com.hjq.demo.http.api.PoorMeListApi;
import com.hjq.widget.layout.WrapRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LongListRowsTest {

    private static WrapRecyclerView list() {
        // A plain AppCompatActivity is enough, since the adapters here only need its context and
        // the list as parent.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WrapRecyclerView list = new WrapRecyclerView(activity);
        activity.setContentView(list);
        return list;
    }

    private static <T> WrapRecyclerView show(AppAdapter<T> adapter, WrapRecyclerView list, String item, int count, TypeToken<List<T>> type) {
        list.setAdapter(adapter);
        // The item is repeated count times, so count 3 gives "[item,item,item]"; the TypeToken
        // tells Gson which element type to build.
        adapter.setData(new Gson().fromJson("[" + String.join(",", Collections.nCopies(count, item)) + "]", type.getType()));
        // Scrolling to the last position and then idling makes layout bind that row.
        list.scrollToPosition(count - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Icons are picked by row position from a list of thirty: the rows after the thirtieth bind too */
    @Test
    public void rowsPastTheThirtiethBind() {
        WrapRecyclerView list = list();
        show(new JihuoTCQAdapter(list.getContext()), list, "{\"expireTime\":\"2024-01-01\"}", 31,
                new TypeToken<List<DetectorMeListApi.myDecetorBean>>() {});
        // The last laid-out child sits at adapter position 30, the 31st row, so binding it
        // succeeded.
        assertEquals(30, list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));

        list = list();
        show(new LadderRecordsListAdapter(list.getContext()), list, "{\"ladderLevel\":\"1\",\"outcnt\":\"5\"}", 31,
                new TypeToken<List<LadderRecordsApi.ListBean>>() {});
        assertEquals(30, list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));

        list = list();
        show(new LadderListAdapter(list.getContext()), list, "{\"name\":\"1\"}", 31,
                new TypeToken<List<LadderListApi.ListBean>>() {});
        assertEquals(30, list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));

        list = list();
        show(new PoorMeAdapter(list.getContext()), list, "{\"feePool\":{\"title\":\"一级奖池\"},\"level\":{\"id\":1}}", 31,
                new TypeToken<List<PoorMeListApi.ListBean>>() {});
        assertEquals(30, list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));
    }

    @Test
    public void myFudaiRowShowsItsOutputBesideTheActivateLabel() {
        WrapRecyclerView list = list();
        show(new MyFudaiAdapter(list.getContext()), list,
                "{\"fudai\":{\"name\":\"一级\",\"amount\":300,\"days\":30},\"output\":\"12\",\"count\":\"2\"}", 1,
                new TypeToken<List<FudaiMeApi.FudaiList>>() {});
        List<String> texts = new ArrayList<>();
        collectTexts(list.getChildAt(0), texts);
        // The gathered texts serve as the failure message, so a miss shows what the row did
        // display.
        assertTrue(texts.toString(), texts.contains("产出灵石12个"));
        assertTrue(texts.toString(), texts.contains("激活"));
    }

    /**
     * Depth-first walk: a TextView, including subclasses such as Button, is taken whole, and only
     * ViewGroups are descended into.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
