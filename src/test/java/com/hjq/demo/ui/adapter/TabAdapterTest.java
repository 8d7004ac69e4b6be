/*
 * Checks TabAdapter's selection rules: a listener whose return value can veto a tab change, and a
 * selected position that moves down when an earlier tab is removed. tabs() binds a three-tab
 * adapter to a fresh WrapRecyclerView from list() and idles the main looper, so the tab rows are
 * laid out before any click.
 */
package com.hjq.demo.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.demo.R;
import com.hjq.widget.layout.WrapRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabAdapterTest {

    private static TabAdapter tabs(WrapRecyclerView list) {
        TabAdapter adapter = new TabAdapter(list.getContext());
        list.setAdapter(adapter);
        adapter.addItem("我的福袋");
        adapter.addItem("已激活");
        adapter.addItem("转赠");
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    private static WrapRecyclerView list() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WrapRecyclerView list = new WrapRecyclerView(activity);
        activity.setContentView(list);
        return list;
    }

    @Test
    public void anInterceptorReturningTrueKeepsTheTabAndFalseLetsItMove() {
        WrapRecyclerView list = list();
        TabAdapter adapter = tabs(list);
        boolean[] intercept = {true};
        // The listener returns whatever intercept holds, so the same click is first swallowed
        // (true) and then allowed (false) without registering a new listener.
        adapter.setListener((recyclerView, position) -> intercept[0]);

        list.getChildAt(1).performClick();
        assertEquals(0, adapter.getSelectedPosition());

        intercept[0] = false;
        list.getChildAt(1).performClick();
        assertEquals(1, adapter.getSelectedPosition());
    }

    @Test
    public void removingATabBeforeTheSelectedOneKeepsItSelected() {
        WrapRecyclerView list = list();
        TabAdapter adapter = tabs(list);
        adapter.setSelectedPosition(2);
        shadowOf(Looper.getMainLooper()).idle();

        // The item is removed from the data list directly and announced only through
        // notifyItemRemoved. Selection 2 must therefore become 1, and the title of the row now at
        // index 1 must still show as selected.
        adapter.getData().remove(0);
        adapter.notifyItemRemoved(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, adapter.getSelectedPosition());
        assertTrue(list.getChildAt(1).findViewById(R.id.tv_tab_design_title).isSelected());
    }
}
