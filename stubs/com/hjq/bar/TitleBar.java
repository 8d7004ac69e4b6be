/*
 * Replacement of the TitleBar library (com.hjq.bar), which no registry here serves: a bar with a left
 * (back) view, a centred title and a right view, with only the members this app calls.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.demo.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        mTitleView = addText(Gravity.CENTER, padding);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        mTitleView.setTextSize(17);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(array.getText(R.styleable.TitleBar_title));
        mRightView.setText(array.getText(R.styleable.TitleBar_rightTitle));
        CharSequence leftTitle = array.getText(R.styleable.TitleBar_leftTitle);
        // With no leftTitle attribute the left view shows the text 返回, while the TitleBar library
        // shows a back-arrow icon there by default.
        mLeftView.setText(leftTitle != null ? leftTitle : "返回");
        array.recycle();
        if (getMinimumHeight() == 0) {
            setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        }
        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    private TextView addText(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setSingleLine();
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mTitleView) {
            mListener.onTitleClick(view);
        } else if (view == mRightView) {
            mListener.onRightClick(view);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence title) {
        mRightView.setText(title);
        return this;
    }

    /** 设置标题颜色，参数为颜色资源 */
    public TitleBar setTitleColor(int colorId) {
        mTitleView.setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** 设置标题字体和文字样式，样式为 style 资源 */
    public TitleBar setTitleStyle(Typeface typeface, int styleId) {
        mTitleView.setTextAppearance(styleId);
        mTitleView.setTypeface(typeface);
        return this;
    }

    public TitleBar setRightIcon(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mRightView.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    public TitleBar setLeftVisible(boolean visible) {
        mLeftView.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }

    /** 设置子控件的内间距 */
    public TitleBar setChildPadding(int horizontal, int vertical) {
        for (TextView view : new TextView[]{mLeftView, mTitleView, mRightView}) {
            view.setPadding(horizontal, vertical, horizontal, vertical);
        }
        return this;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /** 标题栏点击监听 */
    public interface OnTitleBarListener {

        default void onLeftClick(View view) {}

        default void onTitleClick(View view) {}

        default void onRightClick(View view) {}
    }
}
