/*
 * Runs the liveness-detection screens under Robolectric against TestServer and a local
 * VendorServer, whose address goes into the alive.server system property. setUp registers a front
 * camera and an AVC encoder through Robolectric shadows and grants the camera and storage
 * permissions. detect builds OnlineAliveDetectedActivity, brings up its preview surface, passes it
 * through pause and resume, and then feed pushes gray preview frames while running the main looper
 * until the test's condition holds. Each test ends either on OnlineAliveDetectedSuccessActivity or
 * on an AliveDialog with an error, and tearDown takes the screen through pause, stop and destroy
 * after every test.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.fragment.NewMineFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.camera.Camera1Controller;
import app.idcard.AliveDialog;
import server.VendorServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class OnlineAliveDetectedActivityTest {

    /**
     * Shared by all tests; built with port 0, and the actual port is read back through getPort.
     */
    private static VendorServer vendor;
    /**
     * Kept so tearDown can close the screen that detect opened; it stays null when a test fails
     * before reaching detect.
     */
    private ActivityController<OnlineAliveDetectedActivity> screen;

    @BeforeClass
    public static void servers() throws Exception {
        TestServer.start();
        vendor = new VendorServer(0);
        vendor.start();
        // Set once before any test, pointing alive.server at the vendor's local port.
        System.setProperty("alive.server", "http://localhost:" + vendor.getPort());
    }

    @AfterClass
    public static void stop() {
        vendor.stop();
    }

    @Before
    public void setUp() {
        TestServer.login();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera id 1 as front-facing, so a request for the front camera finds one.
        ShadowCamera.addCameraInfo(1, front);
        // the shadow camera offers 320x240 and 640x480: the screen picks 640x480
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(
                640 * 480 * 3 / 2, 640 * 480 * 3 / 2, (in, out) -> out.put(in)));
        // the user grants the screen's permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The screen goes away as after finish(): the SDK stops its timer and drops the screen's listener. */
    @After
    public void tearDown() {
        // Null when the test failed before detect assigned the controller.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens the detection screen as the window does (its surface comes up) and feeds frames until done. */
    private OnlineAliveDetectedActivity detect(Intent intent, BooleanSupplier done) throws Exception {
        screen = Robolectric.buildActivity(OnlineAliveDetectedActivity.class, intent).setup();
        OnlineAliveDetectedActivity activity = screen.get();
        SurfaceView view = activity.findViewById(R.id.sv_alive_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
        // Robolectric never brings up the SurfaceView's surface, so the test calls surfaceCreated
        // on every registered callback itself, as the window would.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // a pause (a system dialog on top) releases the camera: the screen opens it again on resume
        screen.pause().resume();
        // Frames are fed only after the resume, when the screen has opened the camera again.
        feed(done);
        return activity;
    }

    private static void feed(BooleanSupplier done) throws InterruptedException {
        // One 640x480 frame at 1.5 bytes per pixel: 640*480*3/2 = 460800 bytes, the same size
        // setUp gives the encoder's buffers.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Every byte 128, a flat mid-gray frame.
        Arrays.fill(frame, (byte) 128);
        // Gives up after 20 seconds of wall time, so a condition that never holds fails the test's
        // assertions instead of hanging the loop.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The camera is fetched again every round because a pause or a retry closes it and a
            // later round gets the reopened one; no frame is sent while it is null.
            Camera camera = Camera1Controller.getInstance().getCamera();
            if (camera != null) {
                shadowOf(camera).invokePreviewCallback(frame);
            }
            // Runs main-looper tasks due within 30 ms of scheduled time, then sleeps 30 ms of real
            // time so work on other threads can advance between frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
        }
    }

    private static AliveDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is an AliveDialog that is still showing, so a dismissed
        // dialog cannot end a wait.
        return dialog instanceof AliveDialog && dialog.isShowing() ? (AliveDialog) dialog : null;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void livenessFromTheTestScreenEndsOnTheSuccessScreen() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OnlineAliveDetectedTestActivity.class)
                .putExtra("realname", "张三").putExtra("idcard", "110101199003074514");
        OnlineAliveDetectedTestActivity test = Robolectric.buildActivity(OnlineAliveDetectedTestActivity.class, start).setup().get();
        // The start button is pressed only once authToken is set, so the intent it sends carries a
        // token.
        TestServer.waitFor(() -> test.authToken != null);
        test.findViewById(R.id.btnStartDetected).performClick();
        Intent next = shadowOf(test).getNextStartedActivity();

        // Done as soon as the application records any started activity, which here is the success
        // screen.
        OnlineAliveDetectedActivity alive = detect(next, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent success = shadowOf(alive).getNextStartedActivity();
        assertEquals(OnlineAliveDetectedSuccessActivity.class.getName(), success.getComponent().getClassName());

        OnlineAliveDetectedSuccessActivity done = Robolectric.buildActivity(OnlineAliveDetectedSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.btnToHome).performClick();
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home button sends HomeActivity the NewMineFragment class in the fragmentClass extra.
        assertEquals(NewMineFragment.class, home.getSerializableExtra("fragmentClass"));
    }

    @Test
    public void vendorErrorShowsTheDialogAndRetryGetsANewToken() throws Exception {
        // no auth token (the start was tapped before the token came): the vendor refuses with its code
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineAliveDetectedActivity.class)
                .putExtra("realname", "张三").putExtra("idcard", "110101199003074514");
        // This intent has no authToken, so the vendor's refusal text is expected on the dialog.
        OnlineAliveDetectedActivity alive = detect(intent, () -> dialog() != null);
        assertEquals("auth_token is empty", message(dialog()));

        // Retry works on the same screen: feed goes on without calling detect again and must reach
        // the success screen, so the retry has to obtain a token itself.
        dialog().findViewById(R.id.tvOnceAgain).performClick();
        feed(() -> shadowOf(alive).peekNextStartedActivity() != null);
        assertEquals(OnlineAliveDetectedSuccessActivity.class.getName(),
                shadowOf(alive).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingCameraPermissionShowsTheDialogAndQuitCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Leaves only the storage permission in the app's requested permissions, so the screen
        // finds the camera permission missing even though setUp granted it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .requestedPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        OnlineAliveDetectedActivity alive = detect(new Intent(app, OnlineAliveDetectedActivity.class)
                .putExtra("authToken", "t"), () -> dialog() != null);
        assertEquals("缺少相机权限", message(dialog()));

        dialog().findViewById(R.id.tvQuit).performClick();
        // Quit finishes the screen.
        assertTrue(alive.isFinishing());
    }
}
