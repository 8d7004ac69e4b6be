/*
 * Enables one main view only while every registered TextView has text. addView and setMain collect
 * the views, build attaches this watcher to each view and sets the initial state, and every
 * afterTextChanged recomputes that state.
 */
package com.hjq.demo.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 输入框监听：所有输入框都有内容时主控件才可用
 */
public final class InputTextManager implements TextWatcher {

    private final List<TextView> mViews = new ArrayList<>();
    private View mMainView;

    private InputTextManager() {}

    public static InputTextManager with(Activity activity) {
        return new InputTextManager();
    }

    public InputTextManager addView(TextView view) {
        mViews.add(view);
        return this;
    }

    public InputTextManager setMain(View view) {
        mMainView = view;
        return this;
    }

    /**
     * setMain must be called before build, because notifyChanged calls setEnabled on mMainView and
     * would throw if it is null.
     */
    public InputTextManager build() {
        for (TextView view : mViews) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
        return this;
    }

    /** 刷新主控件的状态 */
    public void notifyChanged() {
        // With no views added, the loop never runs and the main view is enabled. Only an empty
        // string disables it, so a single space counts as filled; for example, fields holding
        // "abc" and "" give false.
        boolean enabled = true;
        for (TextView view : mViews) {
            if (view.getText().toString().isEmpty()) {
                enabled = false;
                break;
            }
        }
        mMainView.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }
}
