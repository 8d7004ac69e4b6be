package com.hjq.demo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;

/**
 *    desc   : 可收起的头部布局，竖直排列：第一个子 View 是头部（里面的 Toolbar 固定在顶部），最后一个是内容。
 *             内容里的列表向上滑动时先收起头部，直到只剩 Toolbar；列表到顶后继续下拉再展开头部。
 *             头部露出的高度不到 Toolbar 的两倍时显示遮罩（Toolbar 变成白底），并通知监听器
 */
public final class XCollapsingToolbarLayout extends LinearLayout implements NestedScrollingParent2 {

    /** 遮罩颜色 */
    private static final int SCRIM_COLOR = 0xFFFFFFFF;

    private View mToolbar;
    private boolean mScrimsShown;
    private OnScrimsListener mListener;

    public XCollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup header = (ViewGroup) getChildAt(0);
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i) instanceof Toolbar) {
                mToolbar = header.getChildAt(i);
            }
        }
    }

    /** 头部最多能收起的高度 */
    private int getScrollRange() {
        return getChildAt(0).getMeasuredHeight() - mToolbar.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 内容加高头部能收起的高度，头部收起后内容正好铺满
        View content = getChildAt(getChildCount() - 1);
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(content.getMeasuredHeight() + getScrollRange(), MeasureSpec.EXACTLY));
    }

    /** 移动头部，返回实际移动的距离 */
    private int scrollHeader(int dy) {
        int y = Math.max(0, Math.min(getScrollRange(), getScrollY() + dy));
        int consumed = y - getScrollY();
        scrollTo(0, y);
        return consumed;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Toolbar 跟着往下移，看起来固定在顶部
        mToolbar.setTranslationY(t);
        setScrimsShown(getChildAt(0).getHeight() - t < mToolbar.getHeight() * 2);
    }

    private void setScrimsShown(boolean shown) {
        if (mScrimsShown == shown) {
            return;
        }
        mScrimsShown = shown;
        mToolbar.setBackgroundColor(shown ? SCRIM_COLOR : 0);
        if (mListener != null) {
            mListener.onScrimsStateChange(this, shown);
        }
    }

    /** 当前是否显示了遮罩（头部已收起） */
    public boolean isScrimsShown() {
        return mScrimsShown;
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {}

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {}

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // 向上滑动：先收起头部，剩下的距离再给列表
        if (dy > 0) {
            consumed[1] = scrollHeader(dy);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        // 列表已经到顶还在下拉：展开头部
        if (dyUnconsumed < 0) {
            scrollHeader(dyUnconsumed);
        }
    }

    /** 遮罩显示状态监听 */
    public interface OnScrimsListener {

        /**
         * @param shown     是否显示了遮罩
         */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
