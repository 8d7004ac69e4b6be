/*
 * Tests HomeActivity against the test server: the launch path through SplashActivity, logout on a
 * 401, each tab's data, the update dialog, tab selection through new intents with double-back
 * exit, and the real-name check before the task list. Expected values come from ask, which queries
 * the server directly with the stored token, so the UI is compared with the server's reply rather
 * than with fixed text. tab clicks the bottom navigation and settles the server. page and text
 * read a tab's views.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.adapter.NavigationAdapter;
import com.hjq.demo.ui.fragment.NewMineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theLauncherIntentReachesHomeWithFourTabsAndWithoutLoginTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Built the way the system launches the app, so SplashActivity sees a real launcher
        // intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_home_navigation)).getAdapter().getItemCount());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.vp_home_pager)).getAdapter().getCount());

        // 没有登录：后台回 401，只留下登录页
        TestServer.waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", LocalStorage.getInstance().getString("token"));
    }

    @Test
    public void afterLoginEachTabShowsTheStandInsData() throws Exception {
        TestServer.login();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Read before settling. ask goes straight to the server, so it does not depend on the
        // screen's requests.
        JsonObject user = ask("user/info");
        TestServer.settle();
        assertEquals(user.get("userCode").getAsString(), text(page(activity, 0), R.id.tv_home_user_id));
        String announcement = ask("announcement/list").getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString();
        assertEquals(announcement, text(page(activity, 0), R.id.tv_home_message));

        tab(activity, 1);
        // Tab 1 holds its own pager. Its first fragment's list must have as many rows as the
        // bet/list reply.
        Fragment bets = ((FragmentPagerAdapter<?>) ((ViewPager) page(activity, 1).findViewById(R.id.vp_home_pager))
                .getAdapter()).getItem(0);
        RecyclerView list = bets.getView().findViewById(R.id.rv_status_list);
        assertEquals(ask("bet/list").getAsJsonArray("list").size(), list.getAdapter().getItemCount());

        tab(activity, 2);
        page(activity, 2).findViewById(R.id.ll_am_banner_03).performClick();
        assertEquals("精彩活动，敬请期待！", ShadowToast.getTextOfLatestToast());

        tab(activity, 3);
        // The mine page shows the pea value and the user code with an "ID:" prefix.
        assertEquals(user.getAsJsonObject("userPea").get("pea").getAsString(), text(page(activity, 3), R.id.my_mine_pea));
        assertEquals("ID:" + user.get("userCode").getAsString(), text(page(activity, 3), R.id.tv_mine_id));
    }

    @Test
    public void theUpdateDialogDownloadsThePackageFromTheReplysAddress() {
        TestServer.login();
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        // 以后再说：只关掉对话框
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestServer.settle();
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.tv_update_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, shadowOf(downloads).getRequestCount());

        // A second home screen shows its own update dialog. Because the first dialog is closed,
        // updateDialog finds this one.
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestServer.settle();
        dialog = updateDialog();
        dialog.findViewById(R.id.tv_update_update).performClick();
        assertFalse(dialog.isShowing());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        // Request 0 is the only download queued. Its address is the server's base URL plus the
        // path from the reply.
        assertEquals(TestServer.start().getUrl() + "download/app-1.1.apk", request.getUri().toString());
    }

    @Test
    public void startFragmentSelectsItsTabAndBackTwiceLeaves() {
        TestServer.login();
        // The controller is kept so that newIntent can deliver started intents to this same
        // instance.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_home_pager);
        NavigationAdapter navigation = (NavigationAdapter) ((RecyclerView) activity.findViewById(R.id.rv_home_navigation)).getAdapter();

        // singleTask：已有的首页收到新的意图
        HomeActivity.startFragment(activity, NewMineFragment.class);
        // Delivers the started intent to the existing home screen. NewMineFragment is tab 3 in
        // both the pager and the navigation.
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, navigation.getSelectedPosition());
        HomeActivity.startNewHome(activity);
        // startNewHome must bring the pager back to tab 0.
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, pager.getCurrentItem());

        // 离上一次按键已过去 1.5 秒以上，第一次返回只提示
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press comes at once, inside the window the first press opened. Idling 300 ms
        // lets posted work run before isFinishing is read.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTaskEntryOpensTheTaskListOnlyAfterRealNameAuth() {
        TestServer.login();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.settle();
        // The first user passes the check, so the tap goes straight to TaskListActivity.
        activity.findViewById(R.id.ll_task_today).performClick();
        assertEquals(TaskListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 13800000002 没有实名
        LocalStorage.getInstance().putString("token", TestServer.start().login("13800000002", TestServer.PASSWORD));
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.settle();
        activity.findViewById(R.id.ll_task_today).performClick();
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The update dialog among the home screen's dialogs (announcement, tips...). */
    private static Dialog updateDialog() {
        // Dialogs from earlier home screens stay in the shown list, so only one still showing and
        // holding the update button counts. get() throws NoSuchElementException if none is
        // showing.
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.tv_update_update) != null)
                .findFirst().get();
    }

    /** Selects a tab through the bottom navigation and waits for the page's requests. */
    private static void tab(HomeActivity activity, int position) {
        RecyclerView navigation = activity.findViewById(R.id.rv_home_navigation);
        // Clicks the navigation row rather than setting the pager, so the navigation's click
        // handling is what is tested.
        navigation.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestServer.settle();
        assertEquals(position, ((ViewPager) activity.findViewById(R.id.vp_home_pager)).getCurrentItem());
    }

    private static View page(HomeActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp_home_pager);
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(position).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The stand-in's data for a path, asked with the stored token. */
    private static JsonObject ask(String path) throws Exception {
        // A POST with an empty form and the stored token in the Authorization header. The reply's
        // "data" object is returned, and the response is closed by the try block.
        Request request = new Request.Builder().url(TestServer.start().getUrl() + path)
                .header("Authorization", LocalStorage.getInstance().getString("token"))
                .post(new FormBody.Builder().build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
