/*
 * A WebView with JavaScript and DOM storage turned on. Once setLifecycleOwner is called, it
 * follows the host's lifecycle: resume and pause are forwarded to the WebView, and destroy
 * unregisters the view and destroys it. The nested client classes are passed in through typed
 * setters. BrowserLauncher also has a static helper that closes a dialog and opens a URL in an
 * outside app.
 */
package com.hjq.demo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.base.BaseDialog;

/**
 *    desc   : 浏览器控件：开启 JavaScript，跟随宿主的生命周期暂停、恢复和销毁
 */
public final class BrowserView extends WebView implements LifecycleEventObserver {

    public BrowserView(Context context) {
        // Delegates so both constructors apply the same settings.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** 跟随 Activity 或 Fragment 的生命周期 */
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Without this call the view is never paused, resumed or destroyed automatically.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_DESTROY:
                // Removes itself as observer, then releases the WebView. The view cannot be used
                // after this.
                source.getLifecycle().removeObserver(this);
                destroy();
                break;
            default:
                break;
        }
    }

    public void setBrowserViewClient(BrowserLauncher client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(ChromeClient client) {
        setWebChromeClient(client);
    }

    /**
     * 页面加载回调（WebViewClient）
     */
    public static class BrowserLauncher extends WebViewClient {

        /** 关闭对话框，用系统浏览器打开网址 */
        public static void openBrowser(String url, Context context, BaseDialog dialog) {
            // Dismisses the dialog first, then starts ACTION_VIEW. NEW_TASK allows the context to
            // be one that is not an Activity.
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 标题、图标、进度回调（WebChromeClient）
     */
    public static class ChromeClient extends WebChromeClient {

        /** 所属的浏览器控件 */
        protected final BrowserView mWebView;

        public ChromeClient(BrowserView view) {
            // Kept so subclasses can act on the view this client serves.
            mWebView = view;
        }
    }
}
