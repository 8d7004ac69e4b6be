/*
 * Robolectric checks of dialog listeners. confirm() builds and shows a MessageDialog that carries
 * a listener, then clicks the confirm view of the latest dialog. Each test then checks what
 * happened on the host activity: a started VIEW intent, or an activity that is finishing. The
 * AliveDialog test registers both click callbacks before show() and records each in its own array
 * slot.
 */
package app.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.AboutActivity;
import com.hjq.demo.ui.activity.VideoPlayActivity;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.widget.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Nothing in the app shows these listeners yet: each is given to a MessageDialog whose confirm is clicked.
 * AliveDialog's buttons are clicked after listeners set before show.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogListenersTest {

    /**
     * Relies on show() making this dialog the one that ShadowDialog reports as latest; callers
     * assert as soon as it returns.
     */
    private static void confirm(Activity activity, MessageDialog.OnListener listener) {
        new MessageDialog.Builder(activity).setMessage("?").setListener(listener).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_confirm).performClick();
    }

    @Test
    public void browserListenerOpensTheUrlInTheSystemBrowser() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        confirm(activity, new BrowserDialogListener("https://localhost/help", activity));
        // The shadow records the started intent instead of launching it; it must carry ACTION_VIEW
        // and the given address as its data.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://localhost/help", view.getDataString());
    }

    @Test
    public void playerListenerEndsThePlayback() {
        // The activity gets playback parameters for a local file name before setup. The listener
        // then gets the PlayerView from its layout and a null second argument, and confirming must
        // leave the activity finishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.EXTRA_PARAMETERS, new VideoPlayActivity.VideoPlayParameters().withFilePath("clip.mp4"));
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        confirm(activity, new PlayerDialogListener((PlayerView) activity.findViewById(R.id.pv_video_play_view), null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aliveDialogButtonsRunListenersSetBeforeShow() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AliveDialog dialog = new AliveDialog(activity, null, "检测超时，请再试一次");
        // Slot 0 records quit and slot 1 retry; both must be true, so a single shared flag could
        // not tell which button fired.
        boolean[] clicked = new boolean[2];
        dialog.setQuitClickListener(view -> clicked[0] = true);
        dialog.setRetryClickListener(view -> clicked[1] = true);
        dialog.show();
        dialog.findViewById(R.id.tvQuit).performClick();
        dialog.findViewById(R.id.tvOnceAgain).performClick();
        assertTrue(clicked[0] && clicked[1]);
    }
}
