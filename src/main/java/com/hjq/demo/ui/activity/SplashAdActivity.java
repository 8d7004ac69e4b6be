/*
 * Shows a full-screen splash ad, then moves on to the login or home screen. initView reads the
 * stored uid, applies the immersive flags and sets the placement id. initData then builds an
 * HJSplashAdRequest sized to the real screen and calls loadAndShow. The ad listener drives the
 * exit: a load failure opens HomeActivity at once, and a close goes through tryJump. tryJump
 * shares the canJump flag with onPause and onResume, so the jump only happens while the activity
 * is in the foreground. jumpToNextPage picks LoginActivity or HomeActivity depending on whether a
 * token is stored.
 */
package com.hjq.demo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hjq.demo.other.SplashAdHolder;
import com.hjq.demo.other.SplashViewHelper;
import com.hjq.demo.other.LocalStorage;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hzhj.openads.HJAdsSdkSplash;
import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkSplashListener;
import com.hzhj.openads.req.HJSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

public class SplashAdActivity extends AppActivity {
    public HJAdsSdkSplash splashAd;
    // 是否可以跳转到下一页
    public boolean canJump = false;

    private ViewGroup splashContainer;
    private String adAppId;

    private boolean hasShown = false;
    private boolean useCustomTitle = false; // 是否设置自定义标题和描述
    private String userId = "123456789";
    private boolean fullScreenMode  = true; // 是否采用沉浸式

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // Replaces the default userId with the value stored under "uid"; loadSplashAd sends this
        // as user_id and as the request's user id.
        userId = LocalStorage.getInstance().getString("uid");
        // Runs before setContentView; the visibility listener registered in setFullScreenUi later
        // reapplies the same flags.
        if (fullScreenMode) {
            setFullScreenUi();
        }
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);

        initAdAppId();
    }

    private void initAdAppId() {
        // 获取广告sdk的配置信息
        this.getSharedPreferences(
                "setting", Context.MODE_PRIVATE);
        // adAppId is the first argument of HJSplashAdRequest in loadSplashAd, so it must be set
        // before initData runs.
        adAppId = "YOUR_SPLASH_PLACEMENT_ID";
    }

    @Override
    public void initData() {
        postDelayed(() -> {

        },1000);
        loadSplashAd();
    }

    /**
     * Display.getRealMetrics reports the full physical display, including the status and
     * navigation bars, so the ad size matches the immersive window rather than the smaller app
     * area.
     */
    private DisplayMetrics getRealMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();


        display.getRealMetrics(dm);
        return dm;
    }

    private void setFullScreenUi() {
        final int sdkInt = Build.VERSION.SDK_INT;
        final Window window = getWindow();
        final View decorView = window.getDecorView();

        decorView.setSystemUiVisibility(
                // 全面屏幕

                // 隐藏导航栏
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                // 内容延伸到状态栏之后
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                // 内容延伸到导航栏之后
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                // 隐藏状态栏
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        // 粘性沉浸模式，滑出的系统栏会自动再次隐藏
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |


                        // 保持稳定的布局
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        // When the system bars reappear, for example after a swipe, the listener calls
        // applyUiMode; with fullScreenMode true, that calls this method again and restores the
        // flags.
        decorView.setOnSystemUiVisibilityChangeListener(this::onCutoutUiChange);

        // 若版本低于Android9.0，则退出。低于9.0版本不支持屏幕反馈凹凸状态
        if (sdkInt < Build.VERSION_CODES.P) {
            return;
        }


        // 内容可以延伸到刘海区域
        // 在API 28中，开发人员通过WindowManager设置dislaycutout属性
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // SHORT_EDGES lets the window draw into the cutout area along the short edges of the
        // screen.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(layoutParams);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here means that an ad close arriving while paused only sets canJump in
        // tryJump, and the actual jump is left to onResume.
        canJump = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: onPause sets false, the ad closes and tryJump sets true, then onResume sees true
        // and tryJump calls jumpToNextPage. On the first resume canJump starts false, so nothing
        // jumps and the flag just becomes true.
        if (canJump) {
            tryJump();
        }
        canJump = true;
    }

    /**
     * 跳转到HomeActivity
     */
    private void startHomeActivity() {
        // Used only on the load-failure path; it goes straight to HomeActivity, without the token
        // check and the transition override that jumpToNextPage applies.
        Intent intent = new Intent(this, HomeActivity.class);
        SplashAdActivity.this.startActivity(intent);
        finish();
    }

    /**
     * Jumps at once if the activity is resumed; otherwise it records the pending jump in canJump
     * so the next onResume completes it.
     */
    private void tryJump(){
        if(canJump){
            jumpToNextPage();
        }else {
            canJump = true;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 100 dp at
     * density 2.625 gives 262.5 + 0.5 = 263 px.
     */
    public int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);

    }

    private void onCutoutUiChange(int visibility) {
        applyUiMode();
    }

    private void onWindowUiChange(int visibility) {
        applyUiMode();
    }

    /**
     * Both branches register a visibility listener that leads back here, so the chosen flag set is
     * restored after every change.
     */
    private void applyUiMode() {
        if(!fullScreenMode) {
            applyImmersiveUi();
        }else {

            setFullScreenUi();
        }
    }

    /**
     * Only LAYOUT_STABLE is set, so the system bars stay visible; onWindowUiChange calls
     * applyUiMode again on each change.
     */
    private void applyImmersiveUi() {
        final Window window = getWindow();
        final View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        decorView.setOnSystemUiVisibilityChangeListener(this::onWindowUiChange);
    }
    private void loadSplashAd() {
        Map<String, Object> extraInfo = new HashMap<>();

        extraInfo.put("user_id", userId);
        extraInfo.put("ad_key_width", getRealMetrics(this).widthPixels);
        // Leaves 100 dp off the real screen height: on a 2400 px screen at density 3.0, 2400 − 300
        // = 2100 px.
        extraInfo.put("ad_key_height", getRealMetrics(this).heightPixels - dpToPx(100, this));
        HJSplashAdRequest request = new HJSplashAdRequest(adAppId,userId,extraInfo);
        splashAd = new HJAdsSdkSplash(getActivity(),request,splashListener);
        // Set on the request after it was passed to HJAdsSdkSplash but before loadAndShow.
        request.setDisableAutoHideAd(true);// 关闭广告自动消失

        // useCustomTitle starts false and this class never changes it, so this block is skipped.
        if (useCustomTitle) {
            request.setAppTitle("开心消消乐");
            request.setAppDesc("让世界充满快乐");
        }

        splashAd.loadAndShow(null);
    }



    public HJOnAdsSdkSplashListener splashListener = new HJOnAdsSdkSplashListener(){

        @Override
        public void onSplashAdSuccessLoad(String adnName) {
            Log.d("devlog", "------onSplashAdClicked------" + adnName);
        }

        // 接口回调
        @Override
        public void onSplashAdFailToLoad(HJAdError errorCode, String ext) {

            Log.d("devlog", "------onSplashAdFailToLoad------" +errorCode.toString() + ":" + ext);

            // A failed load leaves immediately, without the canJump handshake.
            startHomeActivity();
        }

        @Override
        public void onSplashAdSuccessPresent() {
            Log.d("devlog", "------onSplashAdSuccessPresent------");
        }

        @Override
        public void onSplashAdClicked() {

        }

        @Override
        public void onSplashClosed() {

            // A close only navigates through tryJump, so a close that arrives while paused waits
            // for onResume.
            tryJump();
        }
    };


    private void jumpToNextPage() {
        try{
            // If SplashAdHolder holds an ad, its splash view is attached to this window's decor
            // view; any Throwable is printed and swallowed so the navigation below still runs.
            if(SplashAdHolder.splashAd!=null) {
                SplashViewHelper.getInstance(getApplicationContext()).attachToWindow(SplashAdHolder.splashAd.getSplashView(),getWindow().getDecorView());
            }
            }catch (Throwable t){t.printStackTrace();}



        // TextUtils.isEmpty treats both null and "" as empty, so a missing token also leads to
        // LoginActivity.
        if(TextUtils.isEmpty(LocalStorage.getInstance().getString("token"))){
            startActivity(LoginActivity.class);
        }else{
            HomeActivity.startNewHome(getContext());
        }

        // Zero animation resources remove the transition before finish closes the splash.
        overridePendingTransition(0,0);
        finish();
    }
}
