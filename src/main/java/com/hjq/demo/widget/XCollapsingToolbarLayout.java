/*
 * Extends the material collapsing toolbar so that a listener hears when the scrim switches between
 * shown and hidden. The override of setScrimsShown records the last state and notifies only when
 * that state actually changes.
 */
package com.hjq.demo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 *    desc   : 支持监听渐变的 CollapsingToolbarLayout
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    /** 渐变监听 */
    private OnScrimsListener mListener;
    /** 当前渐变状态 */
    private boolean mScrimsShown;

    public XCollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        // The super call runs first, so the scrim still updates when the value is unchanged; only
        // the callback is skipped. The field starts false, so an initial hide reports nothing.
        if (mScrimsShown == shown) {
            return;
        }
        mScrimsShown = shown;
        if (mListener != null) {
            mListener.onScrimsStateChange(this, shown);
        }
    }

    /** 获取当前的渐变状态 */
    public boolean isScrimsShown() {
        return mScrimsShown;
    }

    /** 设置渐变监听 */
    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    /**
     * CollapsingToolbarLayout 渐变监听器
     */
    public interface OnScrimsListener {

        /** 渐变状态变化 */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
