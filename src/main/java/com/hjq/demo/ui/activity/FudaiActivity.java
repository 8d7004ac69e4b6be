/*
 * Opens the lucky-bag screen with a fixed title in the blackbody font and no left item in the
 * title bar. It reads the peaType and peaTitle string extras from the launching intent into
 * fields. initData does nothing.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;

/**
 * 福袋
 */
public final class FudaiActivity extends AppActivity {

    public TitleBar titleBar;
    /**
     * Starts as an empty Intent and is replaced in initView by the intent that started this
     * activity.
     */
    public Intent intent = new Intent();
    public String peaType = "";
    public String peaTitle = "";

    @Override
    public int getLayoutId() {
        return R.layout.fudai_activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initView() {
        intent = getIntent();
        Typeface blackBodyFont = ResourcesCompat.getFont(this, R.font.blackbody);

        titleBar = findViewById(R.id.tv_pea_title);
        TextView textView = titleBar.getTitleView();
        textView.setTypeface(blackBodyFont);
        // getStringExtra returns null for a missing extra, so both fields can change from "" to
        // null.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");

        titleBar.setTitle("灵石福袋");
        titleBar.setLeftVisible(false);

    }

    @Override
    public void initData() {

    }
}
