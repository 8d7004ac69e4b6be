/*
 * Tests FenHongSnakeActivity against the test server after a login. One test checks the invite
 * code, link and QR image. The other buys through the confirm dialog, opens MySnackListActivity
 * from the share-url button, and upgrades the last listed snake from its row. confirm reads the
 * toast that a confirmation causes. snakes rebuilds the list screen from an intent and settles the
 * server, so each call shows fresh data.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.adapter.MySnackListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FenHongSnakeActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Confirms the dialog just shown and returns the toast that follows. */
    private static String confirm() {
        // The count is taken before the click. Waiting for a larger count then catches only the
        // toast this confirmation causes, even if an earlier toast had the same text.
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_confirm).performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    private static MySnackListAdapter snakes(Intent intent) {
        MySnackListActivity activity = Robolectric.buildActivity(MySnackListActivity.class, intent).setup().get();
        // Lets the list request finish before the adapter is read.
        TestServer.settle();
        return (MySnackListAdapter) ((RecyclerView) activity.findViewById(R.id.rv_status_list)).getAdapter();
    }

    @Test
    public void showsTheInviteCodeItsLinkAndQrCode() {
        TestServer.login();
        FenHongSnakeActivity activity = Robolectric.buildActivity(FenHongSnakeActivity.class).setup().get();
        // The QR drawable is the last thing to appear, so the text and link are checked only after
        // it.
        TestServer.waitFor(() -> activity.shareImage.getDrawable() != null);

        assertEquals("A10001", activity.shareText.getText().toString());
        assertEquals("https://www.invite.example/?inviteCode=A10001", activity.shareUrl);
    }

    @Test
    public void aBoughtSnakeIsListedAndARowUpgradesIt() {
        TestServer.login();
        FenHongSnakeActivity activity = Robolectric.buildActivity(FenHongSnakeActivity.class).setup().get();
        activity.commitButton.performClick();
        assertEquals("购买成功", confirm());

        activity.shareUrlButton.performClick();
        Intent mine = shadowOf(activity).getNextStartedActivity();
        MySnackListAdapter adapter = snakes(mine);
        // The last row is taken to be the snake just bought. Its level must be 1.
        int last = adapter.getCount() - 1;
        assertEquals(1, adapter.getItem(last).getLevel());

        RecyclerView list = (RecyclerView) adapter.getRecyclerView();
        list.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        assertEquals("升级成功", confirm());
        // A second list screen is built from the same intent to reload the data. The row's level
        // must go from 1 to 2.
        assertEquals(2, snakes(mine).getItem(last).getLevel());
    }
}
