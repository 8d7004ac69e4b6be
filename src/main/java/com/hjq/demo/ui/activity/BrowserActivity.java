/*
 * Loads a URL in an embedded BrowserView and adds a progress bar, pull-to-refresh and a status
 * layout that switches between loading, error and content. The static start methods put the URL in
 * the Intent and set the static hideTitle flag, which initView reads to hide or show the title
 * bar. initData shows the loading state, installs the page and chrome clients and then loads the
 * URL. The page client's callbacks drive the progress bar, end the refresh and settle the status
 * layout. The back key first steps back through the WebView history and only then falls through to
 * a double-press exit.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;


import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.aop.CheckNet;
import com.hjq.demo.aop.Log;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.other.DoubleClickHelper;
import com.hjq.demo.widget.BrowserView;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 *    desc   : 内置浏览器
 */
public final class BrowserActivity extends AppActivity
        implements StatusAction,
                   OnRefreshListener {

    /**
     * Shared by every instance. The start methods write it just before launching and initView
     * reads it, so it must be set before the activity is created. A later start call changes it
     * for any instance created afterwards.
     */
    public static Boolean hideTitle = true;

    private static final String KEY_URL = "url";

    /** 状态布局 */
    private StatusLayout statusLayout;

    public TitleBar titleBar;
    /** 进度条 */
    private ProgressBar progressBar;

    /** 刷新控件 */
    private SmartRefreshLayout refreshLayout;
    /** 浏览器 */
    private BrowserView browserView;

    /**
     * A null or empty URL returns without launching. Passing true for the flag hides the title bar
     * and passing false shows it.
     */
    public static void startWithTitleFlag (Context context , String url , Boolean flag) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        hideTitle = flag;

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(KEY_URL, url);
        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise the platform refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @CheckNet
    @Log
    public static void start(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // This entry point always resets the shared flag, so a title shown by an earlier
        // startWithTitleFlag(..., false) call is hidden again.
        hideTitle = true;

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(KEY_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        progressBar = findViewById(R.id.pb_browser_progress);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);
        titleBar = findViewById(R.id.tv_title);
        // This uses whatever value the most recent start call left in the static field.
        if (hideTitle) {
            titleBar.setVisibility(View.GONE);
        }else {
            titleBar.setVisibility(View.VISIBLE);
        }
        // 设置 WebView 生命周期回调
        browserView.setLifecycleOwner(this);
        // 设置刷新监听
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // The loading state stays until onPageFinished calls showComplete, or until an error
        // replaces it with the error page.
        showLoading();
        // 设置 WebView 客户端
        browserView.setBrowserViewClient(new BrowserPageClient());
        browserView.setBrowserChromeClient(new BrowserChromeClient(browserView));
        // This reads the URL that the start methods stored under KEY_URL.
        browserView.loadUrl(getString(KEY_URL));
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * The refresh indicator is not stopped here. onPageFinished calls finishRefresh once the
     * reloaded page completes.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 重新加载
        reload();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    public class BrowserPageClient extends BrowserView.BrowserLauncher {

        /**
         * This is the retry callback given to showError, and it reloads the current page.
         */
        private void reloadPage(StatusLayout layout) {
            // 重新加载页面
            reload();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error page is queued with post, so it is shown after this WebView callback
            // returns rather than inside it.
            post(() -> reloadAfterError());
        }

        /**
         * 显示错误页，点击重试时重新加载
         */
        private void reloadAfterError() {
            showError(this::reloadPage);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each page load that finishes hides the progress bar, ends any pull-to-refresh
            // animation and swaps the loading or error state for the page content.
            progressBar.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            showComplete();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public class BrowserChromeClient extends BrowserView.ChromeClient {

        private BrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title leaves the current title unchanged.
            if (title != null) {
                setTitle(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (icon == null) {
                return;
            }
            // The page favicon becomes the title bar's right icon. A null icon keeps the previous
            // one.
            BrowserActivity.this.setRightIcon(new BitmapDrawable(getResources(), icon));
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports progress from 0 to 100, and that value feeds the progress bar
            // directly.
            progressBar.setProgress(newProgress);
        }
    }

    /**
     *     重新加载浏览器
     */
     @CheckNet
     private void reload() {
         // This reloads the page currently shown, which is not necessarily the first URL, and it
         // is used by pull-to-refresh, the error-page retry and onResume.
         browserView.reload();
     }

    @Override
    public void onBackPressed() {
        // The first press only shows the exit hint. The activity finishes only when the helper
        // reports a second press counted as a double click.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back navigates within the page. Returning true consumes
        // the key, so onBackPressed and its exit prompt are not reached.
        if (keyCode == KeyEvent.KEYCODE_BACK && browserView.canGoBack()) {
            browserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Every resume reloads the current page, including a return from another screen.
        super.onResume();
        // 重新加载页面
        reload();
    }
}
