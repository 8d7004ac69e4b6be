/*
 * Checks that StatusAdapter binds one row per string in list order, and that a row click reaches
 * the item click listener with that row's adapter position.
 */
package com.hjq.demo.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.demo.R;
import com.hjq.widget.layout.WrapRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusAdapterTest {

    @Test
    public void showsEachItemInARowAndReportsTheClickedPosition() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WrapRecyclerView recyclerView = new WrapRecyclerView(activity);
        activity.setContentView(recyclerView);
        StatusAdapter adapter = new StatusAdapter(activity);
        // A one-element array lets the lambda write the clicked position back, because captured
        // locals must be effectively final; -1 means no click has arrived yet.
        int[] clicked = {-1};
        adapter.setOnItemClickListener((view, itemView, position) -> clicked[0] = position);
        recyclerView.setAdapter(adapter);
        adapter.setData(Arrays.asList("第一条", "第二条"));
        // Draining the main looper runs the pending layout, so both rows exist as children before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, recyclerView.getChildCount());
        assertEquals("第一条", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.tv_status_text)).getText().toString());
        assertEquals("第二条", ((TextView) recyclerView.getChildAt(1).findViewById(R.id.tv_status_text)).getText().toString());
        recyclerView.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }
}
