package com.flashgame.xswsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 *    desc   : 小游戏 SDK（com.flashgame.xswsdk）的网页界面的简单替身：不是该 SDK，
 *             只把 XswSdk 放进 "url" 里的任务大厅网页用 WebView 打开
 */
public class XswWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
