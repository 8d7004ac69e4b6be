/*
 * Activates a detector from TanCeQiFragment, then replaces that page with TCQJHFragment in the
 * same HomeActivity. It checks that the list holds that one row and that tapping the row opens the
 * confirmation dialog with the expected message. The test runs with a w360dp-h760dp screen.
 */
package com.hjq.demo.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The activated-detector page, added to a HomeActivity after the detector page activates one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class TCQJHFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theActivatedDetectorIsARowWhoseTapAsksToConfirm() {
        TestServer.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TanCeQiFragment detectors = TanCeQiFragment.newInstance("");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detectors).commitNow();
        TestServer.settle();
        // Tapping the amount opens the activation dialog. Confirming it and settling sends the
        // activation before the second page loads its list.
        detectors.getView().findViewById(R.id.tv_pea_amount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_confirm).performClick();
        TestServer.settle();

        TCQJHFragment page = TCQJHFragment.newInstance("");
        home.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        TestServer.settle();
        RecyclerView list = page.getView().findViewById(R.id.rv_status_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The item count can already be one before the row is laid out, so the test waits for a
        // view holder at position 0 before clicking it.
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message);
        assertEquals("确认购物当前灵石专区", message.getText().toString());
    }
}
