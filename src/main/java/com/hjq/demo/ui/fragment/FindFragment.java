/*
 * Shows one drawable twice, one copy cropped to a circle and one with rounded corners, next to a
 * countdown view and a switch. initView binds the views and wires their listeners before initData
 * loads the images into them.
 */
package com.hjq.demo.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.http.glide.GlideApp;

import com.hjq.demo.R;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SwitchButton;

/**
 *  发现页面
 */
public final class FindFragment extends TitleBarFragment<HomeActivity> implements SwitchButton.OnCheckedChangeListener{

    /**
     * Plain factory; the page takes no arguments.
     */
    public static FindFragment newInstance() {
        return new FindFragment();
    }

    private ImageView circleImage;
    private ImageView cornerImage;
    private SwitchButton findSwitch;
    private CountdownView countdownView;

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // Echoes the new switch state as a toast.
        toast(checked);
    }

    @Override
    public boolean isImmersionEnabled() {
        // Inverts whatever immersion setting the parent class reports.
        return !super.isImmersionEnabled();
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Only the countdown view is handled. It shows the code-sent hint and then starts counting
        // down.
        if (v == countdownView) {
            toast(R.string.common_code_send_hint);
            countdownView.start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    public void initData() {
        // CenterCrop runs first to fill a square region, then CircleCrop clips it. The order
        // matters, because cropping to a circle before filling would leave a distorted or partial
        // circle.
        GlideApp.with(this)
                .load(R.drawable.update_app_top_bg)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(circleImage);

        // The corner radius comes from the dp_10 dimension in pixels, and the int cast drops any
        // fraction.
        GlideApp.with(this)
                .load(R.drawable.update_app_top_bg)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_10))))
                .into(cornerImage);
    }

    @Override
    public void initView() {
        circleImage = findViewById(R.id.iv_find_circle);
        cornerImage = findViewById(R.id.iv_find_corner);
        findSwitch = findViewById(R.id.sb_find_switch);
        countdownView = findViewById(R.id.cv_find_countdown);

        // Countdown clicks reach onClick, and switch changes reach onCheckedChanged.
        setOnClickListener(countdownView);
        findSwitch.setOnCheckedChangeListener(this);
    }
}
