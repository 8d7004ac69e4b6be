/*
 * Builder for a notice dialog on top of CommonDialog.Builder. It installs the announcement layout
 * as the custom view, hides the cancel button and sets the confirm text. setTime and setContent
 * fill two text views and return the builder for chaining.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.demo.R;

/**
 *    desc   : 公告对话框：标题、时间、内容
 */
public final class AnnouncementDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView mTimeView;
        private final TextView mContentView;

        public Builder(Context context) {
            super(context);
            // The custom view is set before the two lookups that follow, which find the time and
            // content views.
            setCustomView(R.layout.announcement_dialog);
            mTimeView = findViewById(R.id.tv_announcement_time);
            mContentView = findViewById(R.id.tv_announcement_content);
            mCancelView.setVisibility(View.GONE);
            setConfirm(getContext().getString(R.string.dialog_announcement_ok));
        }

        public Builder setTime(CharSequence time) {
            mTimeView.setText(time);
            return this;
        }

        public Builder setContent(CharSequence text) {
            mContentView.setText(text);
            return this;
        }

        @Override
        public void onClick(View view) {
            // Any click routed here only dismisses the dialog. There is no confirm callback.
            dismiss();
        }
    }
}
