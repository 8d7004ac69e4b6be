/*
 * An upgrade prompt showing a version name and change log, with update and close buttons. Update
 * hands the download URL to the system DownloadManager, which shows a notification during the
 * download and on completion. In forced mode the close button is hidden and the dialog cannot be
 * cancelled. After update it then stays open with the button disabled; otherwise it closes.
 */
package com.hjq.demo.ui.dialog;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;

/**
 *    desc   : 升级对话框：交给系统 DownloadManager 下载安装包
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mUpdateView;
        private final TextView mCloseView;

        /**
         * Read in onClick to choose between staying open and closing after update.
         */
        private boolean mForceUpdate;
        /**
         * Must be set before update is tapped, because onClick parses it into the download
         * request.
         */
        private String mDownloadUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mUpdateView = findViewById(R.id.tv_update_update);
            mCloseView = findViewById(R.id.tv_update_close);
            setOnClickListener(mUpdateView, mCloseView);
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            return this;
        }

        /** 强制更新：不能关闭 */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            // The close button and cancelling both follow the flag, leaving update as the only
            // action in forced mode.
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                dismiss();
                return;
            }
            // The notification title is the app name plus the shown version text. The MIME type
            // marks the file as an Android package.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mDownloadUrl))
                    .setTitle(getContext().getString(R.string.app_name) + " " + mNameView.getText())
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            if (mForceUpdate) {
                // 强制更新时留在对话框上等下载
                mUpdateView.setText(R.string.dialog_update_downloading);
                // Disabled so a second tap cannot enqueue another download.
                mUpdateView.setEnabled(false);
            } else {
                dismiss();
            }
        }
    }
}
