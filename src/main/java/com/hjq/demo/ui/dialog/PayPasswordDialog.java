/*
 * A bottom sheet that collects a numeric payment password from its own on-screen keypad. The
 * constructor builds a grid of twelve keys, with digits wired to onKey and the last key to
 * onDelete. Both edit the shared mPassword buffer and mirror its length into PasswordView. When
 * the length reaches PasswordView.DIGIT_COUNT, the dialog closes and reports the digits. The close
 * button reports onCancel instead.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.hjq.demo.R;
import com.hjq.demo.widget.PasswordView;

/**
 *    desc   : 支付密码对话框：输满 6 位即关闭并回调
 */
public final class PayPasswordDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mSubTitleView;
        private final TextView mMoneyView;
        private final PasswordView mPasswordView;
        /**
         * Holds the typed digits in order. Its length is what PasswordView shows as filled.
         */
        private final StringBuilder mPassword = new StringBuilder();
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.pay_password_dialog);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            mTitleView = findViewById(R.id.tv_pay_title);
            mSubTitleView = findViewById(R.id.tv_pay_sub_title);
            mMoneyView = findViewById(R.id.tv_pay_money);
            mPasswordView = findViewById(R.id.pw_pay_view);
            findViewById(R.id.tv_pay_close).setOnClickListener(view -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });

            // 数字键盘：1-9、空、0、删除
            String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", getContext().getString(R.string.dialog_pay_delete)};
            GridLayout keyboard = findViewById(R.id.gl_pay_keyboard);
            for (int i = 0; i < keys.length; i++) {
                TextView keyView = new TextView(context);
                keyView.setText(keys[i]);
                keyView.setTextSize(20);
                keyView.setTextColor(Color.BLACK);
                keyView.setGravity(Gravity.CENTER);
                keyView.setPadding(0, 12, 0, 12);
                keyView.setBackgroundColor(Color.WHITE);
                // Twelve keys fill four rows of three: index i goes to row i / 3 and column i % 3.
                // For example, key "0" at index 10 lands in row 3, column 1. Column weight 1 with
                // width 0 splits each row's width evenly among its three keys.
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 3), GridLayout.spec(i % 3, 1f));
                params.width = 0;
                // Margins of 1 leave small gaps between the white keys.
                params.setMargins(1, 1, 1, 1);
                keyboard.addView(keyView, params);
                // The last key is always delete. The blank key at index 9 gets no listener, so
                // tapping it does nothing.
                if (i == keys.length - 1) {
                    keyView.setOnClickListener(view -> onDelete());
                } else if (!keys[i].isEmpty()) {
                    // Copied to a local so the lambda captures an effectively final value, since i
                    // keeps changing.
                    String key = keys[i];
                    keyView.setOnClickListener(view -> onKey(key));
                }
            }
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setSubTitle(CharSequence text) {
            mSubTitleView.setText(text);
            return this;
        }

        public Builder setMoney(CharSequence text) {
            mMoneyView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void onKey(String key) {
            mPassword.append(key);
            mPasswordView.setInputCount(mPassword.length());
            // Fires on the exact key that fills the last slot; for example, if DIGIT_COUNT is 6,
            // this is the sixth append.
            if (mPassword.length() == PasswordView.DIGIT_COUNT) {
                dismiss();
                if (mListener != null) {
                    mListener.onCompleted(getDialog(), mPassword.toString());
                }
            }
        }

        private void onDelete() {
            // Delete on an empty buffer does nothing; without this check, deleteCharAt(-1) would
            // throw.
            if (mPassword.length() == 0) {
                return;
            }
            mPassword.deleteCharAt(mPassword.length() - 1);
            mPasswordView.setInputCount(mPassword.length());
        }
    }

    public interface OnListener {

        /** 输满 6 位密码时回调 */
        void onCompleted(BaseDialog dialog, String password);

        /** 点击关闭时回调 */
        void onCancel(BaseDialog dialog);
    }
}
