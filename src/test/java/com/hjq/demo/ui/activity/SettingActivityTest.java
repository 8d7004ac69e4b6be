/*
 * Tests the settings screen row by row, each on a freshly built screen after a server login. It
 * covers the language menu, the update check against the server in both outcomes, and the phone
 * and password rows. It also covers cache clearing, the auto row driving the switch, and logout.
 * Most checks read a row's right-hand text through the right helper or the latest dialog and
 * toast.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.other.LocalStorage;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private SettingActivity activity;

    /**
     * It runs before every test, so each test starts logged in with its own screen.
     */
    @Before
    public void open() {
        TestServer.login();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * It returns the right-hand text of a SettingBar, where the screen shows each setting's
     * current value.
     */
    private String right(int id) {
        return ((SettingBar) activity.findViewById(id)).getRightText().toString();
    }

    @Test
    public void theLanguageMenuSetsTheRowsText() {
        activity.findViewById(R.id.sb_setting_language).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu_list);
        // The menu item at position 1 is expected to be the complex-language entry.
        list.performItemClick(null, 1, 1);

        assertEquals(activity.getString(R.string.setting_language_complex), right(R.id.sb_setting_language));
    }

    @Test
    public void theUpdateCheckShowsTheNewVersion() {
        activity.findViewById(R.id.sb_setting_update).performClick();

        // the loading dialog shows first, then the update dialog
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name) != null);
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name);
        // "1.1" is the version the server reports as available.
        assertEquals("1.1", name.getText().toString());
    }

    @Test
    public void anUpToDateAppOnlyGetsAToast() {
        // Raising the installed versionCode to 2 before the check makes the app count as up to
        // date, so no update dialog should follow.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        activity.findViewById(R.id.sb_setting_update).performClick();

        TestServer.waitFor(() -> activity.getString(R.string.update_no_update).equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        // the only dialog was the loading one, gone once the reply is in
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name));
    }

    @Test
    public void thePhoneRowIsNotOpenAndThePasswordRowOpensTheResetScreen() {
        activity.findViewById(R.id.sb_setting_phone).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.sb_setting_password).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordResetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        // A 4096-byte file is written into the cache, and the screen is built again so that the
        // size read when the screen is created includes it.
        Files.write(new File(activity.getCacheDir(), "old.bin").toPath(), new byte[4096]);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The empty size is formatted the same way the screen formats it, so the comparison is a
        // plain string match in the current locale.
        String empty = Formatter.formatFileSize(activity, 0);
        assertNotEquals(empty, right(R.id.sb_setting_cache));

        activity.findViewById(R.id.sb_setting_cache).performClick();
        // The new size is awaited because clearing may finish after the click returns.
        TestServer.waitFor(() -> empty.equals(right(R.id.sb_setting_cache)));
        assertFalse(new File(activity.getCacheDir(), "old.bin").exists());
    }

    @Test
    public void theAutoRowFlipsTheSwitch() {
        SwitchButton button = activity.findViewById(R.id.sb_setting_switch);
        // The starting state is read first, so the test holds whichever way the switch begins.
        boolean before = button.isChecked();
        activity.findViewById(R.id.sb_setting_auto).performClick();

        assertEquals(!before, button.isChecked());
        // The toast shows the new checked state as "true" or "false".
        assertEquals(String.valueOf(!before), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutForgetsTheTokenAndLeavesOnlyLogin() {
        // A uid is stored first so that its being cleared by logout can be observed.
        LocalStorage.getInstance().putString("uid", "1");
        activity.findViewById(R.id.sb_setting_exit).performClick();

        // Logout finishes this screen. The next started activity must then be the login screen,
        // and both stored values must read as empty.
        TestServer.waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", LocalStorage.getInstance().getString("token"));
        assertEquals("", LocalStorage.getInstance().getString("uid"));
    }
}
