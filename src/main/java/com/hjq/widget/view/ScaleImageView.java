/*
 * Plain AppCompatImageView subclass with no added behaviour; both constructors delegate straight
 * to the parent.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 *    desc   : 图片控件（页面只把它当作图片的显示目标）
 */
public final class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
