/*
 * Base screen class that wires the layout's title bar and immersive status bar, and shows a toast
 * when an HTTP call fails. The title bar is found lazily by a depth-first search under the content
 * view and then cached. The ImmersionBar config is built once and cached too. initActivity binds
 * the title-bar listener, then initializes the status bar before padding the title bar. A failed
 * lookup is not cached, so a later call searches again once the layout exists.
 */
package com.hjq.demo.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.demo.action.ToastAction;
import com.hjq.http.listener.OnHttpListener;

/**
 *    desc   : 业务 Activity 基类：标题栏、沉浸式状态栏、吐司、网络请求回调
 */
public abstract class AppActivity extends BaseActivity
        implements ToastAction, TitleBar.OnTitleBarListener, OnHttpListener<Object> {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    @Override
    protected void initActivity() {
        super.initActivity();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            // init applies the cached config. Subclasses change it by overriding
            // createStatusBarConfig or isStatusBarDarkFont, which are read only on this first
            // build.
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                // ImmersionBar offsets the title bar so the transparent status bar does not cover
                // it.
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /** 是否使用沉浸式状态栏 */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /** 状态栏字体深色模式 */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /** 获取状态栏沉浸的配置对象 */
    @NonNull
    public ImmersionBar getStatusBarConfig() {
        // Built on first access only, so isStatusBarDarkFont is read a single time.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /** 初始化沉浸式状态栏 */
    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
    }

    /** 获取布局里的标题栏 */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            // The search starts at android.R.id.content, the parent of the inflated layout. If no
            // TitleBar is found the field stays null and the search runs again on the next call.
            mTitleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    /**
     * Pre-order depth-first search that returns the first TitleBar met, checking a view before its
     * children and children in index order. TitleBarFragment reuses it on the fragment's own view.
     */
    static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets the window title first, then copies the text into the title bar when there is one.
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    /** 设置标题栏的右图标 */
    public void setRightIcon(android.graphics.drawable.Drawable drawable) {
        if (getTitleBar() != null) {
            getTitleBar().setRightIcon(drawable);
        }
    }

    /** {@link TitleBar.OnTitleBarListener}：左项被点击 */
    @Override
    public void onLeftClick(View view) {
        // The title bar's left item triggers the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        // getMessage returns a String, so this uses the CharSequence overload of toast.
        toast(e.getMessage());
    }
}
