/*
 * Drives CameraActivity.startImage from an AboutActivity and checks what reaches the caller's
 * ResultCallback. The @Before method resets FileProvider's cache, places public directories inside
 * external storage, grants permissions, starts the request and keeps the intent the caller
 * launched. Each test builds CameraActivity from that intent, plays the system camera's part or
 * leaves it out, and hands the camera screen's result back to the caller through returnToCaller.
 * The callback appends a File on success, the error text on error, or "cancel", to the shared
 * results list, so results.get(0) is the first outcome.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Filled only by the callback registered in startFromACaller. JUnit makes a new instance for
     * each test, so the list starts empty every time.
     */
    private final List<Object> results = new ArrayList<>();
    private AboutActivity caller;
    private IntentForResult toCamera;

    /** Any screen of the app asks for a photo; the results reach its callback. */
    @Before
    public void startFromACaller() {
        // FileProvider 把第一次算出的目录留在静态缓存里，而每个测试有自己的临时目录
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // 和真机一样，DCIM 等公共目录在外部存储之内（Robolectric 默认把两者分开）
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        caller = Robolectric.buildActivity(AboutActivity.class).setup().get();
        CameraActivity.startImage(caller, new CameraActivity.ResultCallback() {
            @Override
            public void onSuccess(File file) {
                results.add(file);
            }

            @Override
            public void onError(String details) {
                results.add(details);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        // Holds the intent and request code the caller used. returnToCaller passes this same
        // intent so that the result is matched to the caller's pending request.
        toCamera = shadowOf(caller).getNextStartedActivityForResult();
    }

    /** What the camera screen returns to its caller. */
    private void returnToCaller(CameraActivity camera) {
        // A result is only handed back once the camera screen has finished. Asserting first makes
        // a test fail here, rather than at results.get(0), if the screen stayed open.
        assertTrue(camera.isFinishing());
        // The tests read results right after this call, so this delivery is what makes the
        // callback run.
        shadowOf(caller).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void theSystemCameraWritesThePhotoThroughTheFileProvider() throws IOException {
        // Registering this ResolveInfo for ACTION_IMAGE_CAPTURE makes the package manager report
        // one camera app. The second test registers none, so no app resolves there.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The URI the camera is asked to write to. Its authority must be the app's own
        // FileProvider.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.hjq.demo.provider", output.getAuthority());
        // The test writes four bytes through the content resolver in the camera's place, so the
        // file behind the URI ends up 4 bytes long.
        try (OutputStream photo = camera.getContentResolver().openOutputStream(output)) {
            photo.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }

        // The capture comes back with RESULT_OK and no data intent. The camera screen must find
        // the photo through the URI it handed out, not through the returned data.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        returnToCaller(camera);
        File file = (File) results.get(0);
        assertTrue(file.getName().startsWith("IMG_") && file.length() == 4);
    }

    @Test
    public void withoutACameraAppTheCallerGetsTheError() {
        // No camera app is registered here, so the camera screen finishes on its own and the
        // caller gets the error text.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        returnToCaller(camera);
        assertEquals("打开相机失败", results.get(0));
    }
}
