/*
 * Sets up a title bar with the R.font.blackbody typeface and a fixed title, and reads the
 * "peaType" and "peaTitle" extras. initData is empty, so the screen shows only what the
 * mytask_activity layout defines.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;

public final class MyTakListActivity extends AppActivity {

    public TitleBar titleBar;

    public Intent intent = new Intent();
    public String type = "";
    public String title = "";

    @Override
    public int getLayoutId() {
        return R.layout.mytask_activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();
        Typeface newFont = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);
        titleBar.getTitleView().setTypeface(newFont);
        // getStringExtra returns null when the extra is missing, so type and title may become
        // null.
        type = intent.getStringExtra("peaType");
        title = intent.getStringExtra("peaTitle");
        titleBar.setTitle("已兑换任务列表");
        titleBar.setChildPadding(80, 80);
        titleBar.setLeftVisible(false);
    }

    /**
     * No request is made here, so nothing is loaded after the view is set up.
     */
    @Override
    public void initData() {

    }
}
