/*
 * Fragment base that finds the first TitleBar in its own view and routes that bar's clicks here.
 * It can also run immersive status-bar setup. Immersion is off by default. When a subclass enables
 * it, onViewCreated pads the title bar and each onResume reapplies the cached ImmersionBar, so
 * returning to the fragment restores its status-bar style.
 */
package com.hjq.demo.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

/**
 *    desc   : 带标题栏和沉浸式状态栏的 Fragment
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A>
        implements TitleBar.OnTitleBarListener {

    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reuses AppActivity's depth-first search, limited to this fragment's view tree.
        TitleBar titleBar = AppActivity.findTitleBar(view);
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
            if (isImmersionEnabled()) {
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isImmersionEnabled()) {
            getImmersionBar().init();
        }
    }

    /** 是否在 Fragment 使用沉浸式 */
    public boolean isImmersionEnabled() {
        return false;
    }

    /** 状态栏字体深色模式 */
    public boolean isStatusBarDarkFont() {
        // Defaults to the host activity's font mode, read through the attached activity.
        return getAttachActivity().isStatusBarDarkFont();
    }

    /** 获取状态栏沉浸的配置对象 */
    @NonNull
    public ImmersionBar getImmersionBar() {
        if (mImmersionBar == null) {
            // Built once, so the dark-font choice is fixed at first access.
            mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
        }
        return mImmersionBar;
    }
}
