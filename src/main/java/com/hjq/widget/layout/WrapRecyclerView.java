/*
 * Plain RecyclerView subclass with no added behaviour. Both constructors pass straight to the
 * parent, so it can be declared in layouts under its own name.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 列表控件（页面只用到 RecyclerView 本身的功能）
 */
public final class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context) {
        this(context, null);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
