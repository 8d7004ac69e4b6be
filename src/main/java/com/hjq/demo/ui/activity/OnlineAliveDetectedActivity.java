/*
 * Runs liveness detection through DetectManager with a camera preview on a SurfaceView, then
 * submits a real-name request. It first asks for camera and storage permissions, then starts
 * detection with the authToken value. The preview holder is handed to the SDK when the surface is
 * created and again on resume. SDK events arrive on sdkListener, which drives the tip text, the
 * scan animation and the step counter. Error or finish opens a dialog whose retry fetches a new
 * token and passes it to DetectManager.finishDetect.
 */
package com.hjq.demo.ui.activity;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.AuthSubmitApi;
import com.hjq.demo.http.api.AuthSubmitStateApi;
import com.hjq.demo.http.api.AuthTokenApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.other.PermissionCallback;
import com.hjq.demo.widget.CircleScanView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import alive.api.DetectManager;
import app.idcard.AliveDialog;
import sdk.callback.SdkListener;
import sdk.config.OnlineAliveBean;
import sdk.config.SdkConfiguration;

/**
 *    desc   : 在线活体检测：相机预览、动作提示和进度，通过后提交实名认证
 */
public final class OnlineAliveDetectedActivity extends AppActivity implements SurfaceHolder.Callback {

    private SurfaceView previewView;
    private CircleScanView scanView;
    private TextView tipView;
    /**
     * True only between surfaceCreated and surfaceDestroyed, so onResume re-attaches the preview
     * only when a surface exists.
     */
    private boolean surfaceReady;

    /**
     * Actions reported by the SDK. onProgress indexes into this list and does nothing until it
     * arrives.
     */
    private List<OnlineAliveBean> aliveBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alive_detected;
    }

    @Override
    protected void initView() {
        previewView = findViewById(R.id.sv_alive_preview);
        scanView = findViewById(R.id.csv_alive_scan);
        tipView = findViewById(R.id.tv_alive_tip);
        previewView.getHolder().addCallback(this);
    }

    @Override
    protected void initData() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Detection starts only when every requested permission is granted. A
                        // partial grant does nothing here.
                        if (all) {
                            startDetect();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        super.onDenied(permissions, never);
                        // Closes the screen after the denial toast, so detection is never started
                        // without permission.
                        finish();
                    }
                });
    }

    private void startDetect() {
        // The auth token is read by the key authToken. selectPreviewSize picks the camera size.
        SdkConfiguration configuration = new SdkConfiguration.Builder()
                .setActivity(this)
                .setAuthToken(getString("authToken"))
                .setSizeSelector(OnlineAliveDetectedActivity::selectPreviewSize)
                .build();
        // sdkListener is an instance field set at construction, so it is ready here even though it
        // is declared further down.
        DetectManager.getInstance().startDetect(configuration, sdkListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 暂停时 SDK 释放了相机：画面还在就重新打开预览（画面新建时由 surfaceCreated 打开）
        if (surfaceReady) {
            DetectManager.getInstance().setPreviewDisplay(previewView.getHolder());
        }
    }

    /** 选择最接近 640x480 的预览尺寸 */
    private static Camera.Size selectPreviewSize(Camera camera) {
        Camera.Size best = null;
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            // Compares pixel counts with 640*480 = 307200. With 800x600 (480000, off by 172800)
            // and 320x240 (76800, off by 230400), 800x600 wins. Ties keep the earlier size, and an
            // empty list returns null.
            if (best == null || Math.abs(size.width * size.height - 640 * 480) < Math.abs(best.width * best.height - 640 * 480)) {
                best = size;
            }
        }
        return best;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Set before handing the holder over, so a later onResume knows a surface exists.
        surfaceReady = true;
        DetectManager.getInstance().setPreviewDisplay(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Once the flag is cleared, onResume stops passing the dead holder to the SDK until
        // surfaceCreated runs again.
        surfaceReady = false;
    }

    /** SDK 的回调（界面自己不能实现 SdkListener：它的 onStart() 会顶替 Activity 的 onStart()） */
    private final SdkListener sdkListener = new SdkListener() {

        @Override
        public void onReady() {
            tipView.setText(R.string.sdk_alive_detect_tip_start);
        }

        @Override
        public void onMessage(String text) {
            tipView.setText(text);
        }

        @Override
        public void onStatus(boolean success) {}

        @Override
        public void onStart() {
            tipView.setText(R.string.sdk_alive_detect_tip_ok);
            scanView.startScan();
        }

        @Override
        public void onAliveBeans(List<OnlineAliveBean> beans) {
            aliveBeans = beans;
            // Shows the first action at once as step 1 of N.
            onProgress(0);
        }

        @Override
        public void onProgress(int progress) {
            // progress is zero-based, and out-of-range values are ignored. For example, progress 1
            // with 3 actions shows 2/3 followed by that action's message.
            if (aliveBeans != null && progress < aliveBeans.size()) {
                tipView.setText((progress + 1) + "/" + aliveBeans.size() + " " + aliveBeans.get(progress).getMessage());
            }
        }

        @Override
        public void onCancel() {
            scanView.stopScan();
            tipView.setText(R.string.common_loading);
        }

        @Override
        public void onTimeout() {}

        @Override
        public void onToken(String token) {
            // 检测通过后提交实名信息，成功后进入认证成功页
            post(() -> EasyHttp.post(OnlineAliveDetectedActivity.this)
                    .api(new AuthSubmitApi()
                            .setRealname(getString("realname"))
                            .setIdcard(getString("idcard")))
                    .request(new HttpCallback<HttpData<AuthSubmitStateApi.Data>>(OnlineAliveDetectedActivity.this) {

                        @Override
                        public void onSucceed(HttpData<AuthSubmitStateApi.Data> data) {
                            startActivity(OnlineAliveDetectedSuccessActivity.class);
                            finish();
                        }
                    }));
        }

        @Override
        public void onError(String errCode, String errMsg) {
            // SDK errors show their message in the same retry dialog used for onFinish.
            showRetryDialog(errMsg);
        }

        @Override
        public void onFinish() {
            // The SDK's finish is treated as a timeout and offers a retry.
            showRetryDialog("检测超时，请再试一次");
        }
    };

    /** 检测失败：退出，或者重新取令牌再试一次 */
    private void showRetryDialog(String message) {
        scanView.stopScan();
        // The scan animation stops in every case, but no dialog is shown while the Activity is
        // finishing, because its window is going away.
        if (isFinishing()) {
            return;
        }
        AliveDialog dialog = new AliveDialog(this, null, message);
        dialog.show();
        dialog.setQuitClickListener(view -> {
            dialog.dismiss();
            finish();
        });
        dialog.setRetryClickListener(view -> {
            dialog.dismiss();
            // Retry requests a new token. The tip resets and detection is handed the token only if
            // that request succeeds.
            EasyHttp.post(this)
                    .api(new AuthTokenApi())
                    .request(new HttpCallback<HttpData<AuthTokenApi.Data>>(this) {

                        @Override
                        public void onSucceed(HttpData<AuthTokenApi.Data> data) {
                            tipView.setText(R.string.sdk_alive_detect_tip_start);
                            DetectManager.getInstance().finishDetect(data.getData().getToken());
                        }
                    });
        });
    }
}
