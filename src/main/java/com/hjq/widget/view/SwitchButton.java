/*
 * Draws an on/off switch as a rounded track with a white round thumb; the track colour and the
 * thumb's side follow mChecked. A click runs performClick, then toggle, then setChecked, which
 * redraws and notifies the listener only when the value changes. onMeasure asks for 50 by 30 dp
 * unless the parent fixes the size.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 *    desc   : 开关按钮：点击切换选中状态，选中时绿色轨道、滑块在右边
 */
public final class SwitchButton extends View implements Checkable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again is ignored, so the listener never hears a non-change. A
        // same-value setChecked from inside onCheckedChanged therefore does not loop.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        // Toggled before the super call, so a click listener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default within what the parent allows. At density 2.0 the request
        // is 100 by 60 px, and an EXACTLY spec replaces it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height gives a pill-shaped track, and the thumb centre sits one radius in from
        // either end. For a 100 by 60 view the thumb centre is at x 30 unchecked or x 70 checked,
        // with a drawn radius of 25.5.
        float radius = getHeight() / 2f;
        mPaint.setColor(mChecked ? 0xFF51D367 : 0xFFDDDDDD);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        float centerX = mChecked ? getWidth() - radius : radius;
        canvas.drawCircle(centerX, radius, radius * 0.85f, mPaint);
    }

    /** 选中状态改变监听 */
    public interface OnCheckedChangeListener {

        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
