/*
 * Turns the text view into a 60-second countdown by posting itself as a Runnable on the view's
 * queue. start() saves the current text, disables the view and ticks once a second. run() shows
 * the remaining seconds, and when the count reaches zero stop() restores the saved text and
 * re-enables the view.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *    desc   : 验证码倒计时：start() 后每秒显示剩余秒数，倒计时期间不可点击，结束后恢复原来的文字
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    /** 倒计时秒数 */
    private static final int TOTAL_SECOND = 60;

    private int mCurrentSecond;
    private CharSequence mRecordText;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始倒计时 */
    public void start() {
        // The text is saved only when no countdown is running, so a restart in the middle of a
        // count keeps the original text rather than a seconds label.
        if (mCurrentSecond == 0) {
            mRecordText = getText();
        }
        // Drops any pending tick, so a restart does not leave two callbacks counting at once.
        removeCallbacks(this);
        mCurrentSecond = TOTAL_SECOND;
        setEnabled(false);
        run();
    }

    /** 结束倒计时 */
    private void stop() {
        removeCallbacks(this);
        mCurrentSecond = 0;
        setText(mRecordText);
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            stop();
            return;
        }
        setText(mCurrentSecond + " 秒");
        // Decremented after display, so the label runs from 60 down to 1. The run one second after
        // showing 1 finds zero and stops.
        mCurrentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick, so no countdown step runs after the view has left the window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
