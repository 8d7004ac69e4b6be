/*
 * Sets up the team screen's title bar with the blackbody font and a fixed title, and copies the
 * launching intent's extras into fields.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;

/**
 * Team screen that only sets up its title bar. initData loads no data.
 */
public final class TeamListActivity extends AppActivity {
    public TitleBar titleBar;
    public Intent intent = new Intent();
    public String peaType = "";
    public String peaTitle = "";

    @Override
    public int getLayoutId() {
        return R.layout.teamlist_activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();

        Typeface typeface = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);
        titleBar.getTitleView().setTypeface(typeface);

        // getStringExtra returns null for an absent extra, so these fields can be null.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");
        titleBar.setTitle("我的团队");

        // Hides the title bar's left view.
        titleBar.setLeftVisible(false);
    }

    @Override
    public void initData() {

    }
}
