/*
 * Inserts two videos into the media store, opens the video picker, checks the first row's duration
 * and size texts, and checks that tapping the row ticks its box. Both inserts reuse one
 * ContentValues, so the two rows differ only in display name.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {

    @Test
    public void listsTheMediaStoresVideosAndTogglesASelection() {
        ContentValues video = new ContentValues();
        video.put(MediaStore.Video.Media.DISPLAY_NAME, "a.mp4");
        // 65,000 ms is 65 s, which the row shows below as 01:05.
        video.put(MediaStore.Video.Media.DURATION, 65_000L);
        // 1536 bytes divided by 1024 gives 1.5, shown below as 1.50 KB.
        video.put(MediaStore.Video.Media.SIZE, 1536L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        video.put(MediaStore.Video.Media.DISPLAY_NAME, "b.mp4");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);

        VideoSelectActivity activity = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_video_select_list);
        // No waiting is needed, because the rows are already in the adapter when setup() returns.
        assertEquals(2, list.getAdapter().getItemCount());

        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("01:05", ((TextView) item.findViewById(R.id.tv_video_select_duration)).getText().toString());
        assertEquals("1.50 KB", ((TextView) item.findViewById(R.id.tv_video_select_size)).getText().toString());
        assertFalse(((CheckBox) item.findViewById(R.id.iv_video_select_check)).isChecked());

        item.performClick();
        // The tap's update is posted, so the main looper is idled and the holder is looked up
        // again, since the row may have been rebound to a new view.
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_video_select_check)).isChecked());
    }
}
