/*
 * Checks that launching VideoPlayActivity with a file and an orientation starts the matching
 * Landscape or Portrait subclass. It then checks that the portrait screen hands the file path to
 * its VideoView, starts playback and shows the file name in its title. A tap on the player toggles
 * the title, and the end of playback finishes the activity.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.hjq.demo.R;
import com.hjq.demo.widget.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void playsTheNamedFileFullScreenOnATapAndFinishesAtTheEnd() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "clip.mp4");
        // The file only has to exist under the cache dir; the shadow VideoView records its path
        // and state without playing it.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});

        new VideoPlayActivity.VideoPlayParameters().withFile(video)
                .withOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).launch(app);
        assertEquals(VideoPlayActivity.Landscape.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        new VideoPlayActivity.VideoPlayParameters().withFile(video)
                .withOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).launch(app);
        // getNextStartedActivity removes the intent it returns, so this reads the portrait launch,
        // not the earlier landscape one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.Portrait.class.getName(), intent.getComponent().getClassName());

        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.Portrait.class, intent).setup().get();
        PlayerView player = activity.findViewById(R.id.pv_video_play_view);
        // The player's first child is the VideoView and its second is the title text.
        ShadowVideoView videoView = shadowOf((VideoView) player.getChildAt(0));
        TextView title = (TextView) player.getChildAt(1);
        assertEquals(video.getPath(), videoView.getVideoPath());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        // The title is the file name after a back-arrow mark and a space.
        assertEquals("‹ clip.mp4", title.getText().toString());

        player.performClick();
        assertEquals(View.GONE, title.getVisibility());
        player.performClick();
        assertEquals(View.VISIBLE, title.getVisibility());

        // Nothing really plays, so the completion listener is called by hand, with null for the
        // player.
        videoView.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
