/*
 * Exercises PersonalDataActivity against TestServer: loading and renaming the profile, picking an
 * avatar through ImageSelectActivity and ImageCropActivity before it is uploaded and previewed,
 * uploading the uncropped file when the crop fails, and the address picker dialog. The device's
 * picture library is replaced by the Media provider registered under MediaStore.AUTHORITY, which
 * serves the single file the test wrote. Results of screens started for a result are carried back
 * by hand through returnResult, and avatar asks the server's user/info endpoint directly, so the
 * tests check what the server stored rather than what the screen shows.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.adapter.ImagePreviewAdapter;
import com.hjq.widget.layout.SettingBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Rebuilt by open; a second open reads the profile from the server again.
     */
    private PersonalDataActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
    }

    private String right(int id) {
        // Reads a SettingBar's right-hand text as a String so it can be compared with equals.
        return String.valueOf(((SettingBar) activity.findViewById(id)).getRightText());
    }

    /** Hands the result of the screen started for a result back to PersonalDataActivity. */
    private void returnResult(ShadowActivity.IntentForResult started, Activity screen) {
        // Passes on the code and intent the started screen set as its result, as the system would
        // on return.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void showsTheProfileAndSavesANewNickname() throws Exception {
        String phone = Accounts.login("111111");
        open();
        // The default nickname is "用户" plus the phone from index 7 on: for 13800000001 that gives
        // "用户0001".
        TestServer.waitFor(() -> right(R.id.sb_person_data_name).equals("用户" + phone.substring(7)));

        activity.findViewById(R.id.sb_person_data_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message)).setText("小金");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_confirm).performClick();
        TestServer.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening reads the profile from the server, so the new name shows only if it was saved.
        open();
        TestServer.waitFor(() -> right(R.id.sb_person_data_name).equals("小金"));
    }

    /** Picks the file in ImageSelectActivity, as the avatar row starts it; returns the crop screen it starts next. */
    private ShadowActivity.IntentForResult pick(File photo) {
        // Static because Robolectric creates the provider instance; the path must be set before
        // the select screen queries it.
        Media.path = photo.getPath();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The media read permission is granted up front, so the select screen can query the
        // library.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.fl_person_data_avatar).performClick();
        ShadowActivity.IntentForResult select = shadowOf(activity).getNextStartedActivityForResult();
        ImageSelectActivity selectScreen = Robolectric.buildActivity(ImageSelectActivity.class, select.intent).setup().get();
        RecyclerView list = selectScreen.findViewById(R.id.rv_image_select_list);
        // The first row must be bound before it can be clicked.
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Confirming with nothing selected is refused with a toast, checked here before the real
        // pick.
        selectScreen.getTitleBar().getRightView().performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        selectScreen.getTitleBar().getRightView().performClick();
        returnResult(select, selectScreen);
        // After the select result, the avatar row starts the crop screen for a result, and that
        // request is returned.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void theAvatarIsPickedCroppedUploadedAndPreviewed() throws Exception {
        Accounts.login("111111");
        open();
        File photo = new File(activity.getFilesDir(), "photo.png");
        // A 40x30 image; after the crop the upload is expected to be 30x30, the shorter side.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ShadowActivity.IntentForResult crop = pick(photo);
        ImageCropActivity cropScreen = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        cropScreen.getTitleBar().getRightView().performClick();
        returnResult(crop, cropScreen);

        TestServer.waitFor(() -> avatar() != null);
        // Reads the picture back from the URL the server stored.
        BufferedImage uploaded = ImageIO.read(new URL(avatar()));
        assertEquals(30, uploaded.getWidth());
        assertEquals(30, uploaded.getHeight());
        activity.findViewById(R.id.iv_person_data_avatar).performClick();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager2 pager = preview.findViewById(R.id.vp_image_preview_pager);
        // The preview's first item is the stored URL.
        assertEquals(avatar(), ((ImagePreviewAdapter) pager.getAdapter()).getItem(0));
    }

    @Test
    public void whenTheCropFailsThePictureIsUploadedAsItIs() throws Exception {
        Accounts.login("111111");
        open();
        File photo = new File(activity.getFilesDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        // ImageCropActivity's failure result (legacy graphics decodes any file, so it is handed back here)
        shadowOf(activity).receiveResult(pick(photo).intent, Activity.RESULT_FIRST_USER, new Intent());

        TestServer.waitFor(() -> avatar() != null);
        try (InputStream in = new URL(avatar()).openStream()) {
            // The served bytes must equal the file on disk exactly, so the picture went up without
            // a crop or re-encode.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void theAddressPickedStaysOnScreen() {
        TestServer.login();
        open();
        activity.findViewById(R.id.sb_person_data_address).performClick();
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.lv_address_list);
        areas.performItemClick(null, 1, 1);
        assertEquals("广东省广州市越秀区", right(R.id.sb_person_data_address));

        // 点标题回到城市：深圳市南山区
        activity.findViewById(R.id.sb_person_data_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_address_title).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_address_list);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        assertEquals("广东省深圳市南山区", right(R.id.sb_person_data_address));

        // 再点一次回到省份：浙江省的第一个城市和区
        activity.findViewById(R.id.sb_person_data_address).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_address_title);
        title.performClick();
        title.performClick();
        // After two taps the title reads dialog_address_title again.
        assertEquals(activity.getString(R.string.dialog_address_title), title.getText().toString());
        list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_address_list);
        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        assertEquals("浙江省杭州市上城区", right(R.id.sb_person_data_address));
    }

    /** The avatar URL the stand-in keeps for the logged-in user, or null. */
    private static String avatar() {
        // Posts an empty form with the token from LocalStorage in the Authorization header, so the
        // reply is for the logged-in user.
        Request request = new Request.Builder().url(TestServer.start().getUrl() + "user/info")
                .header("Authorization", LocalStorage.getInstance().getString("token"))
                .post(new FormBody.Builder().build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonElement url = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("avatar");
            // A missing avatar and a JSON null both give null, which the waits treat as not
            // uploaded yet.
            return url == null || url.isJsonNull() ? null : url.getAsString();
        } catch (IOException e) {
            // Any IO failure fails the test.
            throw new AssertionError(e);
        }
    }

    /** The device's picture library as ImageSelectActivity queries it: one picture. */
    public static final class Media extends ContentProvider {

        /**
         * Set by pick before the provider is registered.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Serves one row with only the DATA column, whatever uri, projection, selection or
            // order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing: null and 0 are returned.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
