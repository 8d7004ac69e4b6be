/*
 * Acts as a screen with no layout that relays a photo or video capture to the system camera app.
 * It writes to a file that the caller's start call creates in advance. start builds the output
 * path, launches this activity and maps its result code onto the ResultCallback. initData checks
 * that a camera app exists and that permissions are granted, then hands the file to the camera as
 * a URI. onCaptureResult media-scans the file on success and finishes with the camera's result
 * code. A custom code of -2 carries an error message back to start when the launch fails.
 */
package com.hjq.demo.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.hjq.permissions.XXPermissions;

import com.hjq.base.BaseActivity;
import com.hjq.demo.R;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.Permissions;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.other.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *    desc   : 相机界面
 */
public final class CameraActivity extends AppActivity {

    public static final String KEY_FILE = "file";
    public static final String KEY_VIDEO = "video";
    public static final String KEY_ERROR = "error";

    /**
     * The file goes under DCIM/Camera, and the folder is created if needed. If mkdirs fails, for
     * example because a plain file already has that name, the external storage root is used
     * instead. Only the path is built here, and the camera app writes the file later.
     */
    private static File createOutputFile(boolean video) {
        File outputDirectory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        if (!outputDirectory.exists() || !outputDirectory.isDirectory()) {
            if (!outputDirectory.mkdirs()) {
                outputDirectory = Environment.getExternalStorageDirectory();
            }
        }
        // 通过系统时间来命名文件
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        if (video) {
            fileName = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());
        }
        // Videos get a .mp4 extension and photos get .jpg.
        return new File(outputDirectory, fileName + (video ? ".mp4" : ".jpg"));
    }

    /**
     * This shortcut is for photos only.
     */
    public static void startImage(BaseActivity activity, ResultCallback callback) {
        start(activity, false, callback);
    }

    @Log
    @Permissions({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public static void start(BaseActivity activity, boolean video, ResultCallback callback) {
        // The path is fixed before launch, and the result lambda checks this same File afterwards.
        File file = createOutputFile(video);

        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(KEY_FILE, file);
        intent.putExtra(KEY_VIDEO, video);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (callback == null) {
                return;
            }
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // RESULT_OK with no file on disk, meaning the camera app wrote nothing, is
                    // reported as a cancel rather than a success.
                    if (file.isFile()) {
                        callback.onSuccess(file);
                    } else {
                        callback.onCancel();
                    }
                    break;
                // 启动失败时返回的结果码
                case -2:
                    String error = null;
                    if (data != null) {
                        error = data.getStringExtra(KEY_ERROR);
                    }
                    if (error == null) {
                        error = activity.getString(R.string.common_unknown_error);
                    }
                    callback.onError(error);
                    break;
                // RESULT_CANCELED and any unexpected code both end in onCancel.
                case Activity.RESULT_CANCELED:
                default:
                    callback.onCancel();
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        // There is no layout resource. The activity only relays to the camera app.
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Intent intent = new Intent();
        if (getBoolean(KEY_VIDEO)) {
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        }

        // 判断是否具备对应的 Activity 以及所需权限
        if (intent.resolveActivity(getPackageManager()) == null ||
                !XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            setResult(-2, new Intent()
                    .putExtra(KEY_ERROR, getString(R.string.camera_launch_fail)));
            finish();
            return;
        }

        // This is the File that start put under KEY_FILE. If it is absent, the activity finishes
        // with -2 and an image-error message.
        File file = getSerializable(KEY_FILE);
        if (file == null) {
            setResult(-2, new Intent()
                    .putExtra(KEY_ERROR, getString(R.string.camera_image_error)));
            finish();
            return;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, AppConfig.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        // 授予读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // The camera result goes to onCaptureResult together with the same File, so it can be
        // scanned.
        startActivityForResult(intent, (resultCode, data) -> onCaptureResult(file, resultCode, data));
    }

    private void onCaptureResult(File file, int resultCode, Intent data) {
        // The media scan makes a new capture visible to galleries. Other result codes skip the
        // scan.
        if (resultCode == RESULT_OK) {
            // 扫描新文件，通知媒体库
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{file.getPath()}, null, null);
        }

        // Only the camera's result code is forwarded, with no data. The caller decides success by
        // checking whether the file exists.
        setResult(resultCode);
        finish();
    }

    /**
     * 拍照回调监听
     */
    public interface ResultCallback {

        /**
         * 拍照成功
         */
        void onSuccess(File file);

        /**
         * 拍照失败
         */
        void onError(String details);

        /**
         * 拍照取消
         */
        void onCancel();
    }
}
