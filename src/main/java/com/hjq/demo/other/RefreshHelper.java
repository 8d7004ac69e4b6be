/*
 * Thin wrapper over a SmartRefreshLayout. begin turns on pull-to-refresh and turns off load-more.
 * The listener adapter drops the layout argument. finishSuccess and finishFailure end the refresh
 * with the matching success flag.
 */
package com.hjq.demo.other;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 *    desc   : 下拉刷新辅助：把 SmartRefreshLayout 的刷新回调和结束状态收在一起
 */
public final class RefreshHelper {

    private final SmartRefreshLayout mLayout;

    private RefreshHelper(SmartRefreshLayout layout) {
        mLayout = layout;
    }

    public static RefreshHelper with(SmartRefreshLayout layout) {
        return new RefreshHelper(layout);
    }

    /** 只开启下拉刷新 */
    public void begin() {
        mLayout.setEnableRefresh(true);
        mLayout.setEnableLoadMore(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Each call installs a new listener on the layout, replacing the previous one.
        mLayout.setOnRefreshListener(layout -> listener.onRefresh());
    }

    public void finishSuccess() {
        mLayout.finishRefresh(true);
    }

    public void finishFailure() {
        mLayout.finishRefresh(false);
    }

    /** 刷新监听 */
    public interface OnRefreshListener {

        void onRefresh();
    }
}
