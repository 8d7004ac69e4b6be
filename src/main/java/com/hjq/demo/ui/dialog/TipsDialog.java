/*
 * A short-lived notice showing an icon and a message, which closes itself after mDuration
 * milliseconds. show() is overridden to schedule the dismiss right after the base show, so the
 * timer starts when the dialog appears.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;

/**
 *    desc   : 提示对话框：图标 + 文字，显示一段时间后自动消失
 */
public final class TipsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView mIconView;
        private final TextView mMessageView;
        /**
         * Default 2000 ms. The value is read when show() runs, so setDuration must come before
         * show().
         */
        private int mDuration = 2000;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.tips_dialog);
            mIconView = findViewById(R.id.iv_tips_icon);
            mMessageView = findViewById(R.id.tv_tips_message);
        }

        public Builder setIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            // Resolves the string resource and delegates to the CharSequence setter.
            return setMessage(getContext().getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        /** 显示时长（毫秒） */
        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // Each call to show() posts another delayed dismiss.
            postDelayed(this::dismiss, mDuration);
            return dialog;
        }
    }
}
