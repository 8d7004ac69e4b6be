/*
 * Shows a list screen whose title and type come from the launching intent, styling the title bar
 * with a bundled font and hiding its left view.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.toast.ToastUtils;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;

public final  class PeaListActivity extends AppActivity{

    public TitleBar titleBar ;

    public Intent intent = new Intent();
   public String peaType = "";

    public String peaTitle = "";


    @Override
    public int getLayoutId() {
        return R.layout.pealist_activity ;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initView() {

        intent = getIntent() ;
        Typeface typeface = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);
        titleBar.getTitleView().setTypeface(typeface);
        titleBar.setLeftVisible(false);
        // getStringExtra returns null when an extra is absent, so peaType and peaTitle can become
        // null despite their "" defaults.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");
        titleBar.setTitle(peaTitle);
        titleBar.setTitleColor(R.color.white);
        // Tapping the title bar's right view only shows a fixed toast.
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("0000");
            }
        });
        titleBar.setTitleStyle(typeface,R.style.HorizontalLineStyle);



    }

    /**
     * Returns "" when peaType is null or empty, so callers never receive null.
     */
    public String getPeaType(){ return !TextUtils.isEmpty(peaType) ? peaType : "";}

    @Override
    public void initData() {

    }
}
