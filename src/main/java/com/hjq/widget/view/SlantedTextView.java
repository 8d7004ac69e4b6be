/*
 * Styles a text view in its constructor as a centred, coloured label rotated 45 degrees. Nothing
 * changes after construction unless a caller overrides these settings.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *    desc   : 斜着摆放的角标文字（红底白字，旋转 45 度）
 */
public final class SlantedTextView extends AppCompatTextView {

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFFE53935);
        setRotation(45);
    }
}
