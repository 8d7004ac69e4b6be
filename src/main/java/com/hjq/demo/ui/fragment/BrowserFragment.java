/*
 * Hosts a web view that loads the URL given to newInstance and keeps a status layout and
 * pull-to-refresh in step with page loading. initView binds the views and registers the fragment
 * as the refresh listener. initData installs the web and chrome clients, starts the load and shows
 * the loading state. BrowserViewCallback ends the refresh and shows content when a page finishes,
 * and on failure shows an error state whose retry reloads the page. It opens every http or https
 * link in a new BrowserActivity instead of navigating in place.
 */
package com.hjq.demo.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.hjq.demo.action.StatusAction;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.app.AppFragment;
import com.hjq.demo.ui.activity.BrowserActivity;
import com.hjq.demo.widget.BrowserView;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 *    desc   : 浏览器加载界面
 */
public final class BrowserFragment extends AppFragment<AppActivity> implements StatusAction, OnRefreshListener {

    private static final String URL_KEY = "url";

    @Log
    public static BrowserFragment newInstance(String url) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        // The URL is stored under URL_KEY, the same key initData uses to read it back.
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private BrowserView browserView;

    /**
     * Static accessor used by the inner callback to stop the pull-to-refresh animation.
     */
    public static SmartRefreshLayout getRefreshLayout(BrowserFragment fragment){
        return fragment.refreshLayout;
    }

    /**
     * Exposes the private reload to callers outside the fragment.
     */
    public static void reloadFromFragment(BrowserFragment fragment){
        fragment.reloadBrowser();
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_fragment;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);
        browserView.setLifecycleOwner(this);
        // This fragment is handed to the refresh layout as its refresh listener. onRefresh then reloads the
        // page.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        browserView.setBrowserViewClient(new BrowserViewCallback());
        // 设置 WebChromeClient 对象
        browserView.setBrowserChromeClient(new BrowserView.ChromeClient(browserView));
        // 加载申请网址
        browserView.loadUrl(getString(URL_KEY));
        // The loading state stays until onPageFinished calls showComplete or onReceivedError shows
        // the error state.
        showLoading();
    }

    @Override
    public StatusLayout getStatusLayout(){
        // StatusAction's default show methods act on the layout returned here, so it must be bound
        // in initView before any of them runs.
        return statusLayout;
    }

    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        // This and the following show overrides only forward to StatusAction's defaults.
        StatusAction.super.showError(listener);
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void showLoading(int iconId) {
        StatusAction.super.showLoading(iconId);
    }

    @Override
    public void showLayout(Drawable iconDrawable, CharSequence hintString, StatusLayout.OnRetryListener listener) {
        StatusAction.super.showLayout(iconDrawable, hintString, listener);
    }

    @Override
    public void showLayout(int iconId, int hintId, StatusLayout.OnRetryListener listener) {
        StatusAction.super.showLayout(iconId, hintId, listener);
    }

    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }

    @Override
    public void showComplete() {
        StatusAction.super.showComplete();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull reloads the current page, and onPageFinished then ends the refresh.
        reloadBrowser();
    }

    @SingleClick
    private void reloadBrowser() {
        browserView.reload();
    }

    public class BrowserViewCallback extends BrowserView.BrowserLauncher {

        /**
         * The private constructor limits creation to the enclosing fragment, which builds one in
         * initData.
         */
        private BrowserViewCallback() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch returns true, so the web view never follows a link itself. A URL with
            // no scheme is dropped, http and https open a new BrowserActivity, and any other
            // scheme is ignored.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme == null) {
                return true;
            }
            // Lower-casing lets "HTTPS" or "Http" match the same cases.
            switch (scheme.toLowerCase()) {
                case "http":
                case "https":
                    BrowserActivity.start(getAttachActivity(), url);
                    return true;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Stops the refresh indicator and replaces the loading state with the page.
            getRefreshLayout(BrowserFragment.this).finishRefresh();
            BrowserFragment.this.showComplete();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The switch to the error state is deferred with post rather than made inside the web
            // view callback.
            post(() -> onHintRetryInternal());
        }

        private void onHintRetryInternal() {
            // The retry reloads the same page, and a successful reload reaches onPageFinished,
            // which shows the content again.
            BrowserFragment.this.showError(layout -> reloadBrowser());
        }
    }
}
