/*
 * Switches a StatusLayout supplied by the implementer between loading, empty, error and hidden
 * states. Empty and error go through the resource-id showLayout, which resolves the icon and text
 * and hands them to the Drawable overload. That overload applies icon, hint and retry listener
 * with loading turned off. showLoading sets the same fields itself with loading on. Every show
 * path calls layout.show() first; only showComplete tolerates a null layout.
 */
package com.hjq.demo.action;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.hjq.demo.R;
import com.hjq.demo.widget.StatusLayout;

/**
 *    desc   : 状态布局意图
 */
public interface StatusAction {

    /** 获取状态布局 */
    StatusLayout getStatusLayout();

    /** 显示加载中 */
    default void showLoading() {
        // 0 is the no-icon marker tested in showLoading(int).
        showLoading(0);
    }

    default void showLoading(@DrawableRes int iconId) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setLoading(true);
        // An iconId of 0 sets a null icon instead of resolving a resource.
        layout.setIcon(iconId == 0 ? null : ContextCompat.getDrawable(layout.getContext(), iconId));
        layout.setHint(layout.getContext().getString(R.string.status_layout_loading));
        // Clears any retry listener left from an earlier error state, so it cannot fire while
        // loading.
        layout.setOnRetryListener(null);
    }

    /** 显示加载完成 */
    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        // The isShow check makes repeated calls do nothing after the first hide.
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    /** 显示空提示 */
    default void showEmpty() {
        showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, null);
    }

    /** 显示错误提示 */
    default void showError(StatusLayout.OnRetryListener listener) {
        showLayout(R.drawable.status_error_ic, R.string.status_layout_error_request, listener);
    }

    default void showLayout(@DrawableRes int iconId, @StringRes int hintId, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        // Resolves both resource ids against the layout's own context, then passes the listener
        // through unchanged; showEmpty passes null here.
        showLayout(ContextCompat.getDrawable(layout.getContext(), iconId), layout.getContext().getString(hintId), listener);
    }

    default void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        // Clears the loading flag that showLoading may have set before the icon, hint and listener
        // are applied.
        layout.setLoading(false);
        layout.setIcon(drawable);
        layout.setHint(hint);
        layout.setOnRetryListener(listener);
    }
}
