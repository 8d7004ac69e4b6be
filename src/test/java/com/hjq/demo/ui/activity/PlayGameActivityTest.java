/*
 * Checks that, once logged in, the game screen fills its list from the server and loads a picture
 * into the first row, and that the list ends up with two items.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * PlayGameActivity with its PlayGameFragment (playgamet_activity): the game pictures of PlayGameApi.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void showsTheGamesPictures() {
        TestServer.login();
        PlayGameActivity activity = Robolectric.buildActivity(PlayGameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_status_list);

        // The rows come 200 ms after the reply; each picture once Glide has fetched it from the stand-in.
        TestServer.waitFor(() -> {
            // Under Robolectric's paused main looper, delayed posts only run when the clock is
            // advanced. Each poll moves it forward 20 ms, so the 200 ms row post and the image
            // callbacks get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            // Row 0 must both be bound and have its image drawable set. Checking only the holder
            // would pass before the picture arrives.
            return row != null && ((ImageView) row.itemView.findViewById(R.id.iv_game_image)).getDrawable() != null;
        });
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
