/*
 * Builds a horizontal row with a name label on the left and a value label on the right. Both are
 * filled from the bar_leftText and bar_rightText XML attributes, and the right text can later be
 * read and replaced in code.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.demo.R;

/**
 *    desc   : 设置条：左边是名称（属性 bar_leftText），右边是当前值（属性 bar_rightText 或 setRightText）
 */
public final class SettingBar extends LinearLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 15 dp to pixels, truncated toward zero. At density 2.0 this gives 30 px of
        // padding on every side.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mLeftView = new TextView(context);
        mLeftView.setTextColor(0xFF333333);
        mRightView = new TextView(context);
        mRightView.setTextColor(0xFF999999);
        // Zero width with weight 1 makes the left label take all the space the right label leaves,
        // which pushes the value to the far end.
        addView(mLeftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // attrs is null when the one-argument constructor is used. Both getText calls then return
        // null and the labels stay empty.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        mLeftView.setText(array.getText(R.styleable.SettingBar_bar_leftText));
        mRightView.setText(array.getText(R.styleable.SettingBar_bar_rightText));
        // The TypedArray has to be recycled once its values have been read.
        array.recycle();
    }

    public void setRightText(CharSequence text) {
        mRightView.setText(text);
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }
}
