/*
 * Swaps the button between fixed progress, success and failure labels while keeping it disabled,
 * and later restores the text it had before the first change. showState captures the original text
 * only once, so moving from one state to another never loses it. showError schedules
 * mResetRunnable to restore the text after the given delay.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 *    desc   : 提交按钮：进行中、成功、失败三种状态，失败过一段时间后恢复成原来的按钮
 */
public final class SubmitButton extends AppCompatButton {

    private CharSequence mNormalText;
    /**
     * Kept as a single instance so that removeCallbacks can cancel exactly the Runnable that
     * postDelayed queued.
     */
    private final Runnable mResetRunnable = this::reset;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示进度（提交中，不可点击） */
    public void showProgress() {
        showState("提交中…");
    }

    /** 显示成功 */
    public void showSucceed() {
        showState("提交成功");
    }

    /** 显示失败，delay 毫秒后恢复 */
    public void showError(long delay) {
        showState("提交失败");
        postDelayed(mResetRunnable, delay);
    }

    /** 恢复原来的文字，可以再次点击 */
    private void reset() {
        removeCallbacks(mResetRunnable);
        if (mNormalText != null) {
            setText(mNormalText);
            // Cleared so that the next showState captures whatever text is current at that time.
            mNormalText = null;
        }
        setEnabled(true);
    }

    private void showState(CharSequence text) {
        // Cancels any pending reset, so an earlier failure cannot re-enable the button partway
        // through a new state.
        removeCallbacks(mResetRunnable);
        if (mNormalText == null) {
            mNormalText = getText();
        }
        setText(text);
        setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mResetRunnable);
        super.onDetachedFromWindow();
    }
}
