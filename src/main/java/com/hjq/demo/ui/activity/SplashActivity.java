/*
 * Launch screen that hides the system bars, shows a build-type badge in debug builds, and then
 * opens HomeActivity and finishes. If the launcher starts it again while the app's task already
 * has other screens, it finishes before any setup. It also holds splash-ad code: loadSplashAd
 * requests the ad with screen-size options, and the listener leaves on a load failure or defers to
 * tryGoHome on close. canEnterHome coordinates the ad close and onResume so that whichever of them
 * comes second opens the home screen.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.demo.other.AppConfig;
import com.hjq.demo.other.LocalStorage;

import com.airbnb.lottie.LottieAnimationView;
import com.czhj.sdk.common.utils.DeviceUtils;
import com.czhj.sdk.common.utils.Dips;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.widget.view.SlantedTextView;
import com.hzhj.openads.HJAdsSdkSplash;
import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkSplashListener;
import com.hzhj.openads.req.HJSplashAdRequest;

import java.util.HashMap;

/**
 * desc   : 欢迎界面
 */
public final class SplashActivity extends AppActivity{

    /**
     * Placement id sent in the splash ad request.
     */
    private String splashAdId = "YOUR_SPLASH_PLACEMENT_ID";
    private LottieAnimationView splashAnimation;
    private SlantedTextView debugText;
    private ViewGroup splashContainer;
    /**
     * Starts false; the first onResume or the first tryGoHome sets it, and the next of those
     * events then goes home.
     */
    public boolean canEnterHome = false;
    /**
     * Replaced in initView by the stored "uid" value before any ad request uses it.
     */
    private String userId = "123456789";
    /**
     * true makes loadSplashAd call loadAndShow; false only loads the ad.
     */
    private boolean showAfterLoad = true;



    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initActivity() {
        // 如果当前 Activity 不是任务栈中的第一个 Activity，则销毁当前 Activity，不再执行初始化操作
        if (!isTaskRoot()){
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                // Returning before super.initActivity keeps the finished instance from running any
                // initialization.
                return;
            }
        }
        super.initActivity();
    }

    @Override
    public void initView() {
        splashContainer =  findViewById(R.id.splash_container);
        // The stored uid becomes the user id sent with the splash ad request.
        userId = LocalStorage.getInstance().getString("uid");

        debugText = findViewById(R.id.iv_splash_debug);
    }

    @Override
    public void initData() {
        // The badge shows the build type in capitals; INVISIBLE in non-debug builds hides it but
        // keeps its space in the layout.
        debugText.setText(AppConfig.getBuildType().toUpperCase());
        debugText.setVisibility(AppConfig.isDebug()? View.VISIBLE:View.INVISIBLE );
        // Goes home as soon as the data setup finishes.
        goHome();
    }

    /**
     * Only a load failure and a close lead anywhere: failure goes home directly, close goes
     * through the canEnterHome check, and the remaining callbacks only log or do nothing.
     */
    public HJOnAdsSdkSplashListener splashListener = new HJOnAdsSdkSplashListener() {
        @Override
        public void onSplashClosed() {
            onAdClosed(SplashActivity.this);
        }

        @Override
        public void onSplashAdFailToLoad(HJAdError adError, String placementId) {
            Log.d("AdLog","------onSplashAdFailToLoad------"+adError.toString()+":"+placementId);
            onAdFailed(SplashActivity.this);
        }

        @Override
        public void onSplashAdSuccessPresent() {
            Log.d("AdLog","------onSplashAdSuccessPresent------");

        }

        @Override
        public void onSplashAdSuccessLoad(String placementId) {
            Log.d("AdLog","------onSplashAdSuccessLoad------"+placementId);
        }

        @Override
        public void onSplashAdClicked() {

        }
    };

    /**
     * Ignores canEnterHome and leaves immediately, since no ad will be shown.
     */
    public static void onAdFailed(SplashActivity activity) {
        activity.goHome();
    }

    /**
     * Passes through tryGoHome, so a close that arrives before the first onResume only sets the
     * flag.
     */
    public static void onAdClosed(SplashActivity activity) {

        activity.tryGoHome();
    }

    /**
     * Width is the full real screen width, and height is the real height minus 100 dp; for
     * example, on a 2400-pixel-tall screen where 100 dp is 300 px, ad_key_height is 2100.
     */
    private void loadSplashAd() {

        HashMap<String, Object> options = new HashMap<>();
        options.put("user_id", userId);
        options.put("ad_key_width", DeviceUtils.getRealMetrics(SplashActivity.this).widthPixels);
        options.put("ad_key_height", DeviceUtils.getRealMetrics(SplashActivity.this).heightPixels - Dips.dipsToIntPixels(100, SplashActivity.this));

        final HJSplashAdRequest request = new HJSplashAdRequest(splashAdId, userId, options);
        request.setDisableAutoHideAd(true);
        request.setAppTitle("点蛇成金");

        HJAdsSdkSplash hjAdsSdkSplash = new HJAdsSdkSplash(getActivity(), request, splashListener);
        if (showAfterLoad) {
            hjAdsSdkSplash.loadAndShow(null);
        } else {
            hjAdsSdkSplash.loadAdOnly();
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键不做处理
    }


    /**
     * The first resume only sets the flag. A later resume, for example after returning from a
     * screen the ad opened, calls tryGoHome, which goes home because the flag is now true.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onResume() {
        super.onResume();
        if (canEnterHome) {
            tryGoHome();
        }
        canEnterHome = true;
    }


    @Override
    @Deprecated
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {

        // Starts from the base status bar settings and hides the bars for this screen.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * finish() after startActivity removes the splash from the back stack, so back from home does
     * not return here.
     */
    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * If canEnterHome is false it only sets the flag, so the next onResume or ad close performs
     * the move home.
     */
    private void tryGoHome() {
        if (canEnterHome) {
            goHome();
        } else {
            canEnterHome = true;
        }

    }


}
