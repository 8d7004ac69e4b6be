/*
 * Overlays a full-size status panel (progress spinner, icon and hint text) on top of the frame's
 * other children, and builds it lazily on the first show(). show() creates the panel once, adds it
 * last and brings it to the front on every call. hide() only makes it invisible, so the panel and
 * its children are kept for reuse. setLoading, setIcon and setHint act on the child views
 * directly, so show() must have run at least once before they are called. A tap anywhere on the
 * panel goes to the retry listener.
 */
package com.hjq.demo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 *    desc   : 状态布局（网络错误，加载中，空数据），盖在内容上方
 */
public final class StatusLayout extends FrameLayout {

    /**
     * Created in show(). While it is null the panel has never been shown, which isShow() and
     * hide() both check.
     */
    private LinearLayout mMainLayout;
    private ProgressBar mProgressView;
    private ImageView mIconView;
    private TextView mHintView;
    private OnRetryListener mListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示状态布局 */
    public void show() {
        // Only the first call builds the views. Later calls reuse them and keep whatever loading,
        // icon and hint state was last set.
        if (mMainLayout == null) {
            mMainLayout = new LinearLayout(getContext());
            mMainLayout.setOrientation(LinearLayout.VERTICAL);
            mMainLayout.setGravity(Gravity.CENTER);
            mMainLayout.setBackgroundColor(0xFFF4F4F4);
            // A clickable panel consumes taps, so they do not fall through to the content beneath
            // it and go to the retry listener instead.
            mMainLayout.setClickable(true);
            mMainLayout.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onRetry(this);
                }
            });
            mProgressView = new ProgressBar(getContext());
            mIconView = new ImageView(getContext());
            mHintView = new TextView(getContext());
            mHintView.setTextColor(0xFF666666);
            mHintView.setGravity(Gravity.CENTER);
            mMainLayout.addView(mProgressView);
            mMainLayout.addView(mIconView);
            mMainLayout.addView(mHintView);
            addView(mMainLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Brought to the front on every call, because children added after the first show would
        // otherwise be drawn over the panel.
        mMainLayout.bringToFront();
        mMainLayout.setVisibility(VISIBLE);
    }

    /** 隐藏状态布局 */
    public void hide() {
        if (mMainLayout != null) {
            // INVISIBLE rather than GONE: the panel stays attached and ready for the next show().
            mMainLayout.setVisibility(INVISIBLE);
        }
    }

    public boolean isShow() {
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    public void setLoading(boolean loading) {
        // mProgressView is created in show(), so this needs show() to have been called first.
        mProgressView.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setIcon(Drawable drawable) {
        mIconView.setImageDrawable(drawable);
        mIconView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setHint(CharSequence text) {
        mHintView.setText(text);
    }

    public CharSequence getHint() {
        return mHintView == null ? null : mHintView.getText();
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mListener = listener;
    }

    /** 重试监听 */
    public interface OnRetryListener {

        void onRetry(StatusLayout layout);
    }
}
