/*
 * Runs the liveness flow end to end under Robolectric against a local VendorServer, with a
 * shadowed front camera and an H.264 encoder that copies each input frame to its output. detect()
 * starts DetectManager, then pushes the same grey frame through the camera's preview callback and
 * advances the main looper until the listener records a token or an error, or 20 seconds pass. The
 * tests cover a successful token, a missing-permission error, a server error code, and a camera
 * that is released even though stopping its preview throws.
 */
package alive.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.SurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

import java.time.Duration;
import java.util.List;

import alive.core.AliveDetectedApp;
import app.camera.Camera1Controller;
import sdk.callback.SdkListener;
import sdk.config.OnlineAliveBean;
import sdk.config.SdkConfiguration;
import server.VendorServer;

@RunWith(RobolectricTestRunner.class)
// legacy graphics: runs on every platform (native graphics has no Linux Arm build)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DetectManagerTest {

    /**
     * Preview size used by the size selector, the encoder's buffer sizes and the fed frame.
     */
    private static final int W = 320, H = 240;

    private VendorServer server;
    private Activity activity;
    /**
     * volatile because detect() polls these fields while callbacks may set them from other
     * threads.
     */
    private volatile String token;
    private volatile String error;

    private final SdkListener listener = new SdkListener() {
        public void onStart() { }
        public void onMessage(String text) { }
        public void onError(String errCode, String errMsg) { error = errCode + " " + errMsg; }
        public void onFinish() { }
        public void onCancel() { }
        public void onAliveBeans(List<OnlineAliveBean> beans) { }
        public void onReady() { }
        public void onStatus(boolean success) { }
        public void onTimeout() { }
        public void onProgress(int progress) { }
        public void onToken(String t) { token = t; }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, which getPort reads back for the alive.server
        // property.
        server = new VendorServer(0);
        server.start();
        System.setProperty("alive.server", "http://localhost:" + server.getPort());
        Application app = RuntimeEnvironment.getApplication();
        AliveDetectedApp.init(app, "test-app");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        // the device's H.264 encoder: hands each frame on as one sample
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(
                W * H * 3 / 2, W * H * 3 / 2, (in, out) -> out.put(in)));
        // A fully set-up activity is needed by the configuration and for creating SurfaceViews.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SdkConfiguration config(String authToken) {
        // The size selector always returns W by H, so each fed frame of W*H*3/2 bytes matches the
        // preview format.
        return new SdkConfiguration.Builder().setActivity(activity).setAuthToken(authToken)
                .setActionSize(1).setActionSecond(1)
                .setSizeSelector(camera -> camera.new Size(W, H)).build();
    }

    /** Starts detection and feeds grey preview frames until a token or an error arrives. */
    private void detect(SdkConfiguration config) throws InterruptedException {
        DetectManager.getInstance().startDetect(config, listener);
        DetectManager.getInstance().setPreviewDisplay(new SurfaceView(activity).getHolder());
        // An NV21 frame of 320 by 240 is 115200 bytes. Filling it with 128 gives flat mid-grey
        // luma and neutral chroma.
        byte[] frame = new byte[W * H * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        long end = System.currentTimeMillis() + 20_000;
        // The camera may not exist yet early on, so frames are sent only once it does. The main
        // looper is advanced 30 ms per round so that posted and delayed main-thread work runs.
        while (token == null && error == null && System.currentTimeMillis() < end) {
            Camera camera = Camera1Controller.getInstance().getCamera();
            if (camera != null) {
                shadowOf(camera).invokePreviewCallback(frame);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            // The real sleep gives background threads time to work between frames.
            Thread.sleep(30);
        }
    }

    @Test
    public void livenessOnFedFramesEndsInToken() throws Exception {
        detect(config("auth-1"));
        // Checked before the token, so a failed run shows the error text.
        assertEquals(null, error);
        assertNotNull(token);
    }

    @Test
    public void missingCameraPermissionIsReported() throws Exception {
        // the package manager grants an app what its manifest requests: request no camera
        Application app = RuntimeEnvironment.getApplication();
        // Leaving only the storage permission in the manifest means the camera permission is not
        // granted for this run.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .requestedPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        detect(config("auth-1"));
        assertEquals("10001 缺少相机权限", error);
    }

    @Test
    public void serverErrorCodeReachesCaller() throws Exception {
        detect(config(null));
        // A null auth token goes to the server, and its error code and message are expected to
        // reach onError unchanged, with no token.
        assertEquals("100001 auth_token is empty", error);
        assertEquals(null, token);
    }

    /** A camera that another client took: stopping its preview throws. */
    @Implements(Camera.class)
    public static class ShadowTakenCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void stopPreview() {
            throw new RuntimeException("stopPreview failed");
        }
    }

    @Test
    @Config(shadows = ShadowTakenCamera.class)
    public void cameraIsReleasedWhenStoppingThePreviewFails() {
        Camera1Controller controller = Camera1Controller.getInstance();
        controller.attachActivity(activity);
        controller.startPreview(new SurfaceView(activity).getHolder());
        // The reference is taken before release, because getCamera is expected to return null
        // afterwards.
        Camera camera = controller.getCamera();
        // releaseCamera reaches the throwing stopPreview. The test expects the camera to be
        // released and the reference cleared anyway.
        controller.releaseCamera();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(controller.getCamera());
    }
}
