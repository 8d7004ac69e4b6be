/*
 * A text-input dialog built on the common frame. The constructor places an EditText in the
 * container, and the setters fill its hint and text. Any button click hides the keyboard and
 * dismisses the dialog. It then calls the listener with the current text on confirm, or calls
 * onCancel on cancel.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;

/**
 *    desc   : 输入对话框
 */
public final class InputDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final EditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.input_dialog);
            mInputView = findViewById(R.id.et_input_message);
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // This runs for both buttons, before the null-listener check, so the dialog closes
            // even when no listener is set.
            hideKeyboard(mInputView);
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                // The text is read after dismiss, and the view still holds what was typed.
                mListener.onConfirm(getDialog(), mInputView.getText().toString());
            } else if (view == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * onCancel has an empty default, so a lambda can implement onConfirm alone.
     */
    public interface OnListener {

        /** 点击确定时回调，带输入的文本 */
        void onConfirm(BaseDialog dialog, String content);

        /** 点击取消时回调 */
        default void onCancel(BaseDialog dialog) {}
    }
}
