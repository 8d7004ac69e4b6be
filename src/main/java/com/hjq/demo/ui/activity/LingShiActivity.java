/*
 * Shows the lingshi_activity layout with the title "灵石探测器" in the blackbody font and the back
 * button hidden. initData is empty, so the screen loads no data.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;

public final class LingShiActivity extends AppActivity {

    /**
     * Replaced by getIntent() in initView before the extras are read.
     */
    public Intent intent = new Intent();
    public TitleBar titleBar;

    public String peaType = "";
    public String peaTitle = "";


    @Override
    public int getLayoutId() {
        return R.layout.lingshi_activity;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();

        Typeface font = ResourcesCompat.getFont(this, R.font.blackbody);

        titleBar = findViewById(R.id.tv_pea_title);

        titleBar.getTitleView().setTypeface(font);

        // Extras overwrite the empty defaults and become null when the launching Intent lacks
        // them.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");

        titleBar.setTitle("灵石探测器");

        titleBar.setLeftVisible(false);

    }

    @Override
    public void initData() {
    }


}
