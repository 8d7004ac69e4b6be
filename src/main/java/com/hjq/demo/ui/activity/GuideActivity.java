/*
 * Shows the guide pages in a ViewPager2 with a circle indicator and a complete button that opens
 * the home screen. A page-change callback swaps the indicator and the button. When scrolling
 * settles on the last page, the indicator hides and the button appears with a pulsing scale
 * animation; any scroll offset while on the last page reverses this. The callback is registered in
 * initData and removed in onDestroy.
 */
package com.hjq.demo.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;

import com.hjq.demo.R;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.ui.adapter.GuideAdapter;

import me.relex.circleindicator.CircleIndicator3;

/**
 * 引导页
 */
public final class GuideActivity extends AppActivity {

    private ViewPager2 viewPager;
    private CircleIndicator3 indicator;
    private View completeButton;

    private GuideAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void initView() {

        viewPager = findViewById(R.id.vp_guide_pager);
        indicator = findViewById(R.id.cv_guide_indicator);

        completeButton = findViewById(R.id.btn_guide_complete);
        setOnClickListener(completeButton);
    }

    @Override
    public void initData() {
        // The last page is adapter.getCount() - 1. With three pages, that is index 2.
        adapter = new GuideAdapter(this);
        viewPager.setAdapter(adapter);
        // Relies on viewPager having been found in initView.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        indicator.setViewPager(viewPager);
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig().navigationBarColor(R.color.white);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == completeButton) {
            // 跳转到主页
            HomeActivity.startNewHome(getContext());
            // Finishing after the launch removes the guide from the back stack.
            finish();
        }
    }

    /**
     * 页面改变监听
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 判断当前是否为最后一页
            if (viewPager.getCurrentItem() == adapter.getCount() - 1 && positionOffsetPixels > 0) {
                indicator.setVisibility(View.VISIBLE);
                completeButton.setVisibility(View.INVISIBLE);
                completeButton.clearAnimation();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager2.SCROLL_STATE_IDLE:
                    // Only the idle state is handled, so these visibility changes happen once a
                    // page has settled.
                    boolean lastPage = viewPager.getCurrentItem() == adapter.getCount() - 1;
                    indicator.setVisibility(lastPage ? View.INVISIBLE : View.VISIBLE);
                    completeButton.setVisibility(lastPage ? View.VISIBLE : View.INVISIBLE);

                    if (lastPage) {
                        // 加个缩放动画
                        Animation scaleAnim = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        // 设置动画时间
                        scaleAnim.setDuration(350);
                        // 设置动画重复模式（反转）
                        scaleAnim.setRepeatMode(ScaleAnimation.REVERSE);
                        // 设置动画重复次数
                        scaleAnim.setRepeatCount(ScaleAnimation.INFINITE);
                        completeButton.startAnimation(scaleAnim);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in initData, so it no longer runs against this
        // activity's views after destruction.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }
}
