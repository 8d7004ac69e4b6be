/*
 * Tests FudaiActivity's three pages against the test server: activating a bag, gifting one behind
 * the pay password, and the gift records. Before each test it logs in and rebuilds the activity.
 * The static helpers find a pager page's fragment, a screen's list and root view, count rows once
 * a reply is in, and answer dialogs while reading the toast or tips text that follows.
 * LadderListActivityTest reuses them from the same package.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.fragment.DudaiListFragment;
import com.hjq.demo.ui.fragment.FudaiSendFragment;
import com.hjq.demo.ui.fragment.MyDudaiFragment;
import com.hjq.demo.widget.StatusLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 灵石福袋：激活、转赠（支付密码）与转赠记录，对着后台替身；手机大小的屏幕，列表才有高度 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FudaiActivityTest {

    private FudaiActivity activity;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void open() {
        TestServer.login();
        activity = Robolectric.buildActivity(FudaiActivity.class).setup().get();
    }

    /** A page of the screen's pager, shown. */
    static <F extends Fragment> F page(FragmentActivity activity, int index, Class<F> type) {
        ((ViewPager) activity.findViewById(R.id.vp_home_pager)).setCurrentItem(index, false);
        TestServer.waitFor(() -> true);
        // Pager pages live one level down, as child fragments of the activity's fragments. The
        // first one of the asked type is returned. If none is found, the AssertionError names the
        // missing type.
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The view of an activity or a fragment. */
    static View root(Object screen) {
        // Anything that is not an Activity is cast to Fragment, so another kind of object throws
        // ClassCastException.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : ((Fragment) screen).getView();
    }

    static RecyclerView list(Object screen) {
        return root(screen).findViewById(R.id.rv_status_list);
    }

    /** Rows once the list's reply is in (shown, or the empty state). */
    static int rows(Object screen) {
        RecyclerView list = list(screen);
        // The list sits directly inside a StatusLayout. isShow() means that layout is showing its
        // state view in place of rows.
        StatusLayout status = (StatusLayout) list.getParent();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0 || status.isShow());
        // Returns 0 whenever the status view shows, even if the adapter holds items. For example,
        // an empty reply gives 0 rather than waiting forever for rows.
        return status.isShow() ? 0 : list.getAdapter().getItemCount();
    }

    static void click(Object screen, int id) {
        root(screen).findViewById(id).performClick();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_confirm).performClick();
    }

    /** Taps a records screen's first row, checks the question it asks, taps a button (confirm or cancel), and returns the toast that follows. */
    static String answerFirstRecord(Activity records, String question, int button) {
        int toasts = ShadowToast.shownToastCount();
        // getChildAt(0) is the first laid-out child. It is the first record only while the list is
        // scrolled to the top.
        list(records).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_message_message)).getText().toString());
        dialog.findViewById(button).performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the tips dialog a success shows. */
    static String tips() {
        // Waits until the latest dialog is the tips dialog, because earlier dialogs may still be
        // the latest while the reply is pending.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message)).getText().toString();
    }

    static void waitForToast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private FudaiSendFragment send(String phone, String amount) {
        // Index 2 is the send page. Both fields are set on every call, overwriting earlier text,
        // so repeated calls step through the form's checks.
        FudaiSendFragment send = page(activity, 2, FudaiSendFragment.class);
        ((EditText) root(send).findViewById(R.id.et_phone)).setText(phone);
        ((EditText) root(send).findViewById(R.id.et_pea)).setText(amount);
        return send;
    }

    private static void payPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.ViewGroup keys = dialog.findViewById(R.id.gl_pay_keyboard);
        // For each character, the matching key is the first child whose label equals it, and it is
        // clicked once. A character with no key is skipped without error.
        for (char c : password.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (((TextView) keys.getChildAt(i)).getText().toString().equals(String.valueOf(c))) {
                    keys.getChildAt(i).performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void anActivatedBagShowsInTheActivatedList() {
        DudaiListFragment active = page(activity, 1, DudaiListFragment.class);
        int before = rows(active);
        MyDudaiFragment mine = page(activity, 0, MyDudaiFragment.class);
        TestServer.waitFor(() -> list(mine).getAdapter().getItemCount() > 0);

        // Tapping the first of the user's bags asks for confirmation. Only after confirm() is the
        // activation sent.
        list(mine).findViewHolderForAdapterPosition(0).itemView.performClick();
        confirm();
        waitForToast("激活成功");

        page(activity, 1, DudaiListFragment.class);
        // Comes back to page 1 and waits for before + 1 rows, for example 2 becoming 3.
        TestServer.waitFor(() -> list(active).getAdapter().getItemCount() == before + 1);
        assertFalse(((StatusLayout) list(active).getParent()).isShow());
    }

    @Test
    public void aGiftWithThePayPasswordShowsInTheRecords() {
        // The records count is taken from a separate records screen before the gift, so it is not
        // affected by the gift.
        int before = rows(Robolectric.buildActivity(FudaiRecordsListActivity.class).setup().get());
        FudaiSendFragment send = send("13800000001", "1");
        // btn_commit_02 picks the gift level. The third test shows that committing without any
        // level button is refused.
        click(send, R.id.btn_commit_02);
        click(send, R.id.btn_commit);
        payPassword(TestServer.PASSWORD);
        assertEquals("完成", tips());

        click(send, R.id.tv_Record);
        // The record button must start FudaiRecordsListActivity, which is then built from that
        // very intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FudaiRecordsListActivity.class.getName(), next.getComponent().getClassName());
        FudaiRecordsListActivity records = Robolectric.buildActivity(FudaiRecordsListActivity.class, next).setup().get();
        assertEquals(before + 1, rows(records));
        // a row asks first, then sends its (zero-based) position as the level
        assertEquals("天梯不存在", answerFirstRecord(records, "是否选择购买", R.id.tv_common_confirm));
    }

    @Test
    public void aGiftIsRefusedWithTheCodesOrTheServersMessage() {
        // The checks run in this order: phone, then amount, then level. Each toast is read right
        // after the click, without waiting, so these refusals come before any request is sent.
        FudaiSendFragment send = send("", "");
        click(send, R.id.btn_commit);
        assertEquals("请输入对方手机号或者ID", ShadowToast.getTextOfLatestToast());
        send("13800000001", "");
        click(send, R.id.btn_commit);
        assertEquals("请输入转赠数量", ShadowToast.getTextOfLatestToast());
        send("13800000001", "1");
        click(send, R.id.btn_commit);
        assertEquals("请选择赠送福袋等级", ShadowToast.getTextOfLatestToast());

        // btn_commit_01 picks a level. The wrong password then gets past the local checks, and the
        // refusal text comes from the server's reply.
        click(send, R.id.btn_commit_01);
        click(send, R.id.btn_commit);
        payPassword("000000");
        waitForToast("支付密码错误");
    }
}
