/*
 * Runs the wallet screens against the server TestServer starts: the record list's cursor paging,
 * refresh and buttons; transfers, gifts and contributions through the pay dialog; and the prompts
 * that refuse empty or malformed amounts, a wrong pay password or too small a balance. Each test
 * logs in first. Screens opened through a static start method are rebuilt by started from the
 * intent the shadow application recorded. Balances are read only after the screen's user info and
 * count-up are done, and waitAfterDelays advances the main looper so postDelayed steps, such as
 * finishing after payment, take effect.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.adapter.PeaListAdapter;
import com.hjq.demo.ui.fragment.PeaListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The wallet screens against the backend stand-in: records, transfer, gift, contribution. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void peaListPagesTheRecordsRefreshesAndOpensTransferAndGift() throws Exception {
        TestServer.login();
        // 21 moves add 21 trade records, one more than a first page of 20, so at least a second
        // page exists.
        moveToTrade(21);
        PeaListActivity list = list("trade", "流通灵石明细");
        PeaListFragment fragment = (PeaListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fg_pea_list);
        SmartRefreshLayout refresh = list.findViewById(R.id.sl_browser_refresh);
        PeaListAdapter adapter = (PeaListAdapter) ((RecyclerView) list.findViewById(R.id.rv_status_list)).getAdapter();
        assertEquals("流通灵石明细", ((TitleBar) list.findViewById(R.id.tv_pea_title)).getTitleView().getText().toString());
        // A full first page holds 20 records.
        TestServer.waitFor(() -> adapter.getCount() == 20);

        // 按游标翻页，直到空页后“没有更多数据”
        while (!adapter.isLastPage()) {
            assertFalse(noMoreData(refresh));
            int count = adapter.getCount();
            // onLoadMore is called directly, not through the layout, so no footer animation has to
            // run first.
            fragment.onLoadMore(refresh);
            // The count is captured on each pass, so the wait ends on growth or on the last page,
            // never on the old count.
            TestServer.waitFor(() -> adapter.getCount() > count || adapter.isLastPage());
        }
        TestServer.waitFor(() -> noMoreData(refresh));
        assertTrue(adapter.getCount() > 20);
        // Ids fall strictly from row to row, so no row repeats where two pages join.
        for (int i = 1; i < adapter.getCount(); i++) {
            assertTrue(adapter.getItem(i).getId() < adapter.getItem(i - 1).getId());
        }

        fragment.onRefresh(refresh);
        // After the refresh only the first page of 20 remains.
        waitAfterDelays(() -> adapter.getCount() == 20);

        list.findViewById(R.id.tv_otc).performClick();
        assertEquals("trade", shadowOf(list).getNextStartedActivity().getStringExtra("trade"));
        list.findViewById(R.id.tv_give).performClick();
        Intent give = shadowOf(list).getNextStartedActivity();
        assertEquals(GivePeaActivity.class.getName(), give.getComponent().getClassName());
        assertEquals("trade", give.getStringExtra("trade"));
        // Opening the gift screen also finishes the list screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void transferMovesPeaAndTheListShowsTheNewBalance() {
        TestServer.login();
        TransferActivity.start(RuntimeEnvironment.getApplication(), "pea", "mPea");
        TransferActivity screen = started(TransferActivity.class);
        // The starting balance is read after the count-up, so later comparisons start from the
        // final figure.
        BigDecimal before = balance(screen);

        commit(screen, "100");
        assertEquals("112.0", dialogText(R.id.tv_pay_money));   // 100 + 10% + 2
        pay("123456");
        waitAfterDelays(screen::isFinishing);
        assertEquals("完成", dialogText(R.id.tv_tips_message));

        PeaListActivity list = list("pea", "我的灵石记录");
        TextView balance = list.findViewById(R.id.tv_search);
        TestServer.waitFor(() -> balance.length() > 0 && adapter(list).getCount() > 0);
        // compareTo ignores scale, so 12.0 and 12.00 compare equal where equals would not; the
        // list's balance is lower by exactly 100, though the dialog asked for 112.0.
        assertEquals(0, before.subtract(new BigDecimal(100)).compareTo(new BigDecimal(balance.getText().toString())));
        // The newest record comes first and carries the negative amount.
        assertEquals("-100.0", adapter(list).getItem(0).getAmount());
    }

    @Test
    public void giftPaysTheReceiverAndOpensTheList() {
        TestServer.login();
        GivePeaActivity.start(RuntimeEnvironment.getApplication(), "trade", "mPea");
        GivePeaActivity screen = started(GivePeaActivity.class);
        BigDecimal before = balance(screen);

        ((EditText) screen.findViewById(R.id.et_phone)).setText("A10002");
        // The receiver is filled in first; without it, commit only shows the receiver prompt, as
        // the refusal test checks.
        commit(screen, "10");
        assertEquals("10.0", dialogText(R.id.tv_pay_money));
        pay("123456");
        waitAfterDelays(screen::isFinishing);
        // After the gift, the screen starts another with peaType "pea".
        assertEquals("pea", shadowOf(screen).getNextStartedActivity().getStringExtra("peaType"));

        PeaListActivity list = list("trade", "流通灵石明细");
        TextView balance = list.findViewById(R.id.tv_search);
        TestServer.waitFor(() -> balance.length() > 0 && adapter(list).getCount() > 0);
        assertEquals(0, before.subtract(BigDecimal.TEN).compareTo(new BigDecimal(balance.getText().toString())));
        assertEquals("转赠金蛇", adapter(list).getItem(0).getType());
    }

    @Test
    public void contributionAddsToTheContributionBalance() {
        TestServer.login();
        ContriActivity screen = Robolectric.buildActivity(ContriActivity.class).setup().get();
        BigDecimal before = balance(screen);

        commit(screen, "5");
        assertEquals("5.0", dialogText(R.id.tv_pay_money));
        pay("123456");
        waitAfterDelays(screen::isFinishing);
        assertEquals("完成", dialogText(R.id.tv_tips_message));

        ContriActivity next = Robolectric.buildActivity(ContriActivity.class).setup().get();
        // A fresh ContriActivity loads the balance again, which must be 5 higher than before.
        assertEquals(0, before.add(new BigDecimal(5)).compareTo(balance(next)));
    }

    @Test
    public void emptyFieldsWrongPayPasswordAndShortBalanceAreRefused() {
        TestServer.login();
        TransferActivity.start(RuntimeEnvironment.getApplication(), "trade", "mPea");
        TransferActivity screen = started(TransferActivity.class);
        // Called only for its waiting, so the screen has its user info before the first commit.
        balance(screen);

        commit(screen, "");
        assertEquals("请输入您要划转的数量", ShadowToast.getTextOfLatestToast());
        commit(screen, "1");
        pay("111111");
        // The refusal arrives asynchronously, so the toast is awaited rather than read at once.
        TestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // 99999999 exceeds the balance, so this payment is refused for that reason.
        commit(screen, "99999999");
        pay("123456");
        TestServer.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal closes the screen.
        assertFalse(screen.isFinishing());

        GivePeaActivity.start(RuntimeEnvironment.getApplication(), "trade", "mPea");
        GivePeaActivity give = started(GivePeaActivity.class);
        commit(give, "10");
        assertEquals("请输入对方手机号或者ID", ShadowToast.getTextOfLatestToast());
        ((EditText) give.findViewById(R.id.et_phone)).setText("13800000001");
        commit(give, "");
        assertEquals("请输入您要赠送的数量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountThatIsNoWholeNumberIsRefusedWithItsPrompt() {
        TestServer.login();
        ContriActivity contri = Robolectric.buildActivity(ContriActivity.class).setup().get();
        TransferActivity.start(RuntimeEnvironment.getApplication(), "pea", "mPea");
        TransferActivity transfer = started(TransferActivity.class);
        GivePeaActivity.start(RuntimeEnvironment.getApplication(), "trade", "mPea");
        GivePeaActivity give = started(GivePeaActivity.class);
        ((EditText) give.findViewById(R.id.et_phone)).setText("13800000001");

        // "1.5" has a fraction, " 10" has a leading space, and 3000000000 is above
        // Integer.MAX_VALUE (2147483647); each must be refused on all three screens with that
        // screen's prompt.
        for (String amount : new String[] {"1.5", " 10", "3000000000"}) {
            commit(contri, amount);
            assertEquals("请输入您要划转的数量", ShadowToast.getTextOfLatestToast());
            commit(transfer, amount);
            assertEquals("请输入您要划转的数量", ShadowToast.getTextOfLatestToast());
            commit(give, amount);
            assertEquals("请输入您要赠送的数量", ShadowToast.getTextOfLatestToast());
        }
        // No pay dialog was opened for any of the amounts.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static PeaListActivity list(String type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeaListActivity.class);
        intent.putExtra("peaType", type);
        intent.putExtra("peaTitle", title);
        return Robolectric.buildActivity(PeaListActivity.class, intent).setup().get();
    }

    private static PeaListAdapter adapter(Activity list) {
        return (PeaListAdapter) ((RecyclerView) list.findViewById(R.id.rv_status_list)).getAdapter();
    }

    /**
     * Each call consumes one recorded start intent, so it is called right after the start it
     * belongs to.
     */
    private static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The balance the screen shows once the user info is in and the count-up has ended. */
    private static BigDecimal balance(Activity screen) {
        TextView fee = screen.findViewById(R.id.tv_service);
        // A filled tv_service is the sign that the user info has loaded.
        TestServer.waitFor(() -> fee.length() > 0);
        // 1100 ms on the paused clock lets the count-up's scheduled steps run out, so tv_pea holds
        // its final value when parsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return new BigDecimal(((TextView) screen.findViewById(R.id.tv_pea)).getText().toString());
    }

    private static void commit(Activity screen, String amount) {
        ((EditText) screen.findViewById(R.id.et_pea)).setText(amount);
        screen.findViewById(R.id.btn_commit).performClick();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Types the password on the pay dialog's keyboard (keys 1-9, blank, 0, delete). */
    private static void pay(String password) {
        ViewGroup keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.gl_pay_keyboard);
        for (char digit : password.toCharArray()) {
            // Keys '1' to '9' map to children 0 to 8, and '0' maps to child 10, past the blank key
            // at 9; for example "123456" taps children 0 to 5.
            keyboard.getChildAt(digit == '0' ? 10 : digit - '1').performClick();
        }
    }

    /** Like TestServer.waitFor, also letting the screens' delayed steps (postDelayed) run. */
    private static void waitAfterDelays(BooleanSupplier condition) {
        TestServer.waitFor(() -> {
            // Each poll advances 100 ms, so for example a 500 ms postDelayed step runs by the
            // fifth poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static boolean noMoreData(SmartRefreshLayout layout) {
        // Reads the layout's private no-more-data flag by its field name, so this depends on the
        // library keeping that name.
        return ReflectionHelpers.getField(layout, "mFooterNoMoreData");
    }

    /** Moves 1 pea to trade n times, so each list has more than a page of records. */
    private static void moveToTrade(int n) throws Exception {
        // These requests bypass the screens and are authorized by the token the login stored, so
        // the test logs in first.
        OkHttpClient client = new OkHttpClient();
        for (int i = 0; i < n; i++) {
            // Each response is closed at once, which releases its connection before the next call.
            client.newCall(new Request.Builder().url(TestServer.start().getUrl() + "pea/peaToTrade")
                    .header("Authorization", LocalStorage.getInstance().getString("token"))
                    .post(new FormBody.Builder().add("amount", "1").add("payPassword", "123456").build())
                    .build()).execute().close();
        }
    }
}
