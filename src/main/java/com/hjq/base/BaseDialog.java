/*
 * BaseDialog turns its single platform dismiss callback into a list of OnDismissListener calls.
 * Builder gathers the content view, size, gravity, animation, cancel flags, click listeners and
 * dismiss listeners. create() then builds the dialog through createDialog and writes these values
 * into the window attributes. The Builder is the one View.OnClickListener for every registered
 * view and routes each click by view id. Calls that look up views (setText, setVisibility,
 * setOnClickListener) need setContentView first, because findViewById throws while there is no
 * content view.
 */
package com.hjq.base;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.hjq.base.action.ActivityAction;
import com.hjq.base.action.AnimAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.KeyboardAction;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Dialog 技术基类，由 {@link Builder} 构建
 */
public class BaseDialog extends AppCompatDialog implements ActivityAction, HandlerAction {

    /**
     * Only listeners in this list are told of a dismiss; the platform listener slot is taken by
     * the dispatcher in the constructor.
     */
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        // Calling setOnDismissListener later would replace this dispatcher, so listeners are added
        // through addOnDismissListener. Iterating a copy lets a listener add another one during
        // dispatch without a ConcurrentModificationException.
        super.setOnDismissListener(dialog -> {
            for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
                listener.onDismiss(this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // A transparent window background leaves only the content view's own background
            // visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @Override
    public void dismiss() {
        // Pending HandlerAction tasks are cleared first so none run after the dialog is gone.
        removeCallbacks();
        super.dismiss();
    }

    /**
     * Dialog 构建器
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ActivityAction, ClickAction, KeyboardAction {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;

        /**
         * ANIM_DEFAULT means the window's animation is left as it is; see create().
         */
        private int mAnimStyle = AnimAction.ANIM_DEFAULT;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        private final SparseArray<OnClickListener<?>> mClickArray = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout keeps the root's layout_width and
            // layout_height as layout params. These are read below; with a null parent they would
            // be lost.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new android.widget.FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            // After create(), the view is swapped into the live dialog and its layout size is not
            // read again.
            if (isCreated()) {
                mDialog.setContentView(view);
                return (B) this;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The layout size is adopted only while the size is still WRAP_CONTENT. A root with
            // match_parent turns mWidth into MATCH_PARENT, but setWidth called before
            // setContentView wins, and setWidth called after overrides it.
            if (params != null && mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mWidth = params.width;
            }
            if (params != null && mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mHeight = params.height;
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setAnimStyle(int style) {
            mAnimStyle = style;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            // Before create(), listeners are queued and copied onto the dialog when it is built.
            if (isCreated()) {
                mDialog.addOnDismissListener(listener);
            } else {
                mDismissListeners.add(listener);
            }
            return (B) this;
        }

        public B setText(@IdRes int viewId, CharSequence text) {
            ((TextView) findViewById(viewId)).setText(text);
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        public B setOnClickListener(@IdRes int id, @NonNull OnClickListener<?> listener) {
            // The listener is stored by id even when the view is not found. The builder becomes
            // the view's listener only when the view exists now.
            mClickArray.put(id, listener);
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
            return (B) this;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void onClick(View view) {
            // Raw type, so one call works for listeners declared with any View subtype.
            OnClickListener listener = mClickArray.get(view.getId());
            if (listener != null) {
                listener.onClick(getDialog(), view);
            }
        }

        /** 创建 Dialog */
        public BaseDialog create() {
            // create() cannot work without content, so it fails fast here.
            if (mContentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            // Every create() builds a new dialog, so any dialog still showing is dismissed before
            // it is replaced.
            if (isShowing()) {
                dismiss();
            }
            mDialog = createDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                // Width, height and gravity go into the window's layout params, and window
                // animations are set only for a style other than ANIM_DEFAULT.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                params.gravity = mGravity;
                if (mAnimStyle != AnimAction.ANIM_DEFAULT) {
                    params.windowAnimations = mAnimStyle;
                }
                window.setAttributes(params);
            }
            return mDialog;
        }

        /**
         * Overridable factory so a subclass builder can supply its own BaseDialog subclass.
         */
        protected BaseDialog createDialog(Context context) {
            return new BaseDialog(context);
        }

        /** 显示，未创建时先创建 */
        public BaseDialog show() {
            // The dialog is created only once, so repeated show() calls reuse it and never build a
            // second window.
            if (!isCreated()) {
                create();
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean isCreated() {
            return mDialog != null;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        public View getContentView() {
            return mContentView;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        @Override
        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                throw new IllegalStateException("are you ok?");
            }
            return mContentView.findViewById(id);
        }

        /**
         * While showing, the task is posted through the dialog, so dismiss() clears it with
         * removeCallbacks. Otherwise it goes through the content view, which holds it until the
         * view is attached.
         */
        public void post(Runnable runnable) {
            if (isShowing()) {
                mDialog.post(runnable);
            } else {
                mContentView.post(runnable);
            }
        }

        public void postDelayed(Runnable runnable, long delayMillis) {
            if (isShowing()) {
                mDialog.postDelayed(runnable, delayMillis);
            } else {
                mContentView.postDelayed(runnable, delayMillis);
            }
        }
    }

    /** 点击监听器 */
    public interface OnClickListener<V extends View> {

        void onClick(BaseDialog dialog, V view);
    }

    /** 销毁监听器 */
    public interface OnDismissListener {

        void onDismiss(BaseDialog dialog);
    }
}
