/*
 * Rotates the camera preview so it appears upright on the screen. It combines the sensor
 * orientation from CameraInfo with the current display rotation.
 */
package app.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 *    desc   : 相机打开后的处理：按界面方向设置预览的显示方向
 */
public class CameraEvents {

    public static void reportCameraOpened(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        // Turns the Surface rotation constant into degrees; any value not listed counts as 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        int result;
        // Example for the front camera: orientation 270 and rotation 0 give (360 - 270) % 360 =
        // 90. Example for the back camera: orientation 90 and rotation 90 give (90 - 90 + 360) %
        // 360 = 0. The +360 keeps the back-camera result from going negative.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // 前置摄像头的预览是镜像的
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
