/*
 * Drives LingShiActivity under Robolectric against TestServer: activating a detector, giving
 * detectors to another phone behind a pay-password dialog, the gift records list, and the exchange
 * choice on the second page. The helpers imported from FudaiActivityTest (page, root, click,
 * confirm, tips, rows, waitForToast) find the activity's fragment pages by index and act on their
 * views and dialogs. TestServer.start runs once per class, and each test logs in and builds a
 * fresh activity in open, so every page reads its counts from the server. Tests that compare
 * before and after build a second activity to read the server's values again.
 */
package com.hjq.demo.ui.activity;

import static com.hjq.demo.ui.activity.FudaiActivityTest.answerFirstRecord;
import static com.hjq.demo.ui.activity.FudaiActivityTest.click;
import static com.hjq.demo.ui.activity.FudaiActivityTest.confirm;
import static com.hjq.demo.ui.activity.FudaiActivityTest.page;
import static com.hjq.demo.ui.activity.FudaiActivityTest.root;
import static com.hjq.demo.ui.activity.FudaiActivityTest.rows;
import static com.hjq.demo.ui.activity.FudaiActivityTest.tips;
import static com.hjq.demo.ui.activity.FudaiActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.fragment.TCQJHFragment;
import com.hjq.demo.ui.fragment.TanCeQiFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 灵石探测器：激活、转赠与转赠记录，对着后台替身 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class LingShiActivityTest {

    /**
     * Rebuilt by open before every test, after login, so each test starts from the server's
     * current data and not from views left by an earlier test.
     */
    private LingShiActivity activity;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void open() {
        TestServer.login();
        activity = Robolectric.buildActivity(LingShiActivity.class).setup().get();
    }

    /** The detector page with the count the server sent ("N张"), as a number. */
    private static int detectors(TanCeQiFragment page) {
        TextView count = root(page).findViewById(R.id.tv_album_name);
        // The count text is filled from the server after setup, and parsing it while it is still
        // empty would throw, so the read waits until the text has something in it.
        TestServer.waitFor(() -> count.getText().length() > 0);
        // Strips the unit suffix before parsing: "12张" becomes 12.
        return Integer.parseInt(count.getText().toString().replace("张", ""));
    }

    /**
     * Fills recipient and amount on page 0 and taps commit. Either value may be empty, so the
     * refusal test can reach the client-side checks. The page is returned for later clicks such as
     * the records link.
     */
    private TanCeQiFragment give(String phone, String amount) {
        TanCeQiFragment page = page(activity, 0, TanCeQiFragment.class);
        ((EditText) root(page).findViewById(R.id.et_phone)).setText(phone);
        ((EditText) root(page).findViewById(R.id.et_pea)).setText(amount);
        click(page, R.id.btn_commit);
        return page;
    }

    /**
     * Writes into the latest dialog's input, so it must run right after the commit that opened the
     * password dialog; any dialog opened in between would be typed into instead.
     */
    private static void password(String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message)).setText(password);
        confirm();
    }

    @Test
    public void anActivatedDetectorShowsOnTheActivatedPage() {
        TanCeQiFragment page = page(activity, 0, TanCeQiFragment.class);
        int before = detectors(page);
        click(page, R.id.tv_pea_amount);
        confirm();
        waitForToast("激活成功");

        // A second activity reads the server again, so its count and activated list show the
        // activation rather than views the first screen already holds.
        LingShiActivity next = Robolectric.buildActivity(LingShiActivity.class).setup().get();
        // Each activation uses up one detector: if before was 5, the new page must show 4.
        assertEquals(before - 1, detectors(page(next, 0, TanCeQiFragment.class)));
        TextView remark = root(page(next, 1, TCQJHFragment.class)).findViewById(R.id.tv_album_remark);
        TestServer.waitFor(() -> remark.getText().length() > 0);
        assertEquals("灵石探测器", remark.getText().toString());
    }

    @Test
    public void aGiftWithThePasswordShowsInTheRecords() {
        // The record count is taken before the gift, so the check below proves exactly one new row
        // was added.
        int before = rows(Robolectric.buildActivity(TcqRecordsListActivity.class).setup().get());
        TanCeQiFragment page = give("13800000001", "1");
        password(TestServer.PASSWORD);
        assertEquals("完成", tips());

        click(page, R.id.tv_Record);
        // The records link only starts an intent; the test builds TcqRecordsListActivity from that
        // same intent, so whatever extras the page passes are the ones used.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TcqRecordsListActivity.class.getName(), next.getComponent().getClassName());
        TcqRecordsListActivity records = Robolectric.buildActivity(TcqRecordsListActivity.class, next).setup().get();
        assertEquals(before + 1, rows(records));
        // a row asks first, then sends its (zero-based) position as the level
        assertEquals("天梯不存在", answerFirstRecord(records, "是否选择购买", R.id.tv_common_confirm));
    }

    @Test
    public void aGiftIsRefusedWithTheCodesOrTheServersMessage() {
        // The phone is checked before the amount, so the amount message shows only once a phone is
        // typed; both are refused with toasts, with no password dialog.
        give("", "");
        assertEquals("请输入对方手机号或者ID", ShadowToast.getTextOfLatestToast());
        give("13800000001", "");
        assertEquals("请输入转赠数量", ShadowToast.getTextOfLatestToast());

        give("13800000001", "1");
        // Any password other than TestServer.PASSWORD; the refusal comes back from the server as a
        // toast.
        password("000000");
        waitForToast("支付密码错误");
    }

    @Test
    public void theExchangeChoiceOpensOnlyAfterAPanelIsPicked() {
        TCQJHFragment page = page(activity, 1, TCQJHFragment.class);
        // With no panel picked, commit opens no dialog at all, so the latest dialog stays null.
        click(page, R.id.btn_task_commit);
        assertNull(ShadowDialog.getLatestDialog());

        // Picking the left panel makes tv_chage visible, and only then does commit open the
        // dialog.
        click(page, R.id.ll_task_left);
        assertEquals(View.VISIBLE, root(page).findViewById(R.id.tv_chage).getVisibility());
        click(page, R.id.btn_task_commit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
