/*
 * Starts the test server once for the class, opens ChatActivity, and waits until its list shows a
 * row whose image has loaded. It then checks that the adapter holds exactly one item.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void listsTheServersChatImages() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_status_list);

        // 列表在回复到达 200 毫秒后才填入
        TestServer.waitFor(() -> {
            // Each poll advances the main looper by 200 ms, so the delayed fill gets to run. The
            // condition also needs the first row's image drawable, so the wait covers the image
            // load as well as the rows.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return list.getChildCount() > 0
                    && ((ImageView) list.getChildAt(0).findViewById(R.id.iv_game_image)).getDrawable() != null;
        });
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
