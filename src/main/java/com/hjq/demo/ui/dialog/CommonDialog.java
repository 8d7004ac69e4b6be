/*
 * Builds the shared dialog frame of a title, a container for custom content, and cancel and
 * confirm buttons, for subclasses to fill. The constructor inflates the frame and registers both
 * buttons with the base builder's click handling. Subclasses react by overriding onClick and
 * comparing the clicked view with mCancelView and mConfirmView. Setters return B, the subclass
 * type, so a chain of calls keeps the subclass's own methods.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;

/**
 *    desc   : 项目通用 Dialog 布局封装：标题、内容、取消、确定
 */
public final class CommonDialog {

    /**
     * The unchecked cast (B) this holds when a subclass passes itself as B, as in
     * CommonDialog.Builder<Builder>.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        private final ViewGroup mContainerLayout;
        private final TextView mTitleView;
        protected final TextView mCancelView;
        protected final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.common_dialog);
            mContainerLayout = findViewById(R.id.fl_common_container);
            mTitleView = findViewById(R.id.tv_common_title);
            mCancelView = findViewById(R.id.tv_common_cancel);
            mConfirmView = findViewById(R.id.tv_common_confirm);
            setOnClickListener(mCancelView, mConfirmView);
        }

        public B setCustomView(@LayoutRes int id) {
            // The container is passed as parent only for layout params, with attachToRoot false,
            // and the view is then added explicitly. Each call appends, so two calls stack two
            // views.
            mContainerLayout.addView(LayoutInflater.from(getContext()).inflate(id, mContainerLayout, false));
            return (B) this;
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            return (B) this;
        }

        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            return (B) this;
        }

        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }
    }
}
