package com.hjq.demo.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import c.c.a.r.h;
import c.c.a.r.r.d.e0;
import c.c.a.r.r.d.l;
import c.c.a.r.r.d.n;
import com.example.app.annotation.SingleClick;
import com.example.app.image.loader.ImageLoader;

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
     * The fragment takes no arguments.
     */
    public static FindFragment newInstance() {
        return new FindFragment();
    }

    private ImageView circleImage;
    private ImageView cornerImage;
    private SwitchButton findSwitch;
    private CountdownView countdownView;

    @Override
    public void onSwitchChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }

    @Override
    public boolean isImmersionEnabled() {
        return !super.isImmersionEnabled();
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Only the countdown view is handled. The hint is shown before the countdown starts.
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
        // Both loads use the same drawable and differ only in their transformations.
        ImageLoader.with(this)
                .k(R.drawable.update_app_top_bg)
                .J0(new h<>(new l(), new n()))
                .k1(circleImage);

        ImageLoader.with(this)
                .k(R.drawable.update_app_top_bg)
                .J0(new h<>(new l(), new e0((int) getResources().getDimension(R.dimen.dp_10))))
                .k1(cornerImage);
    }

    @Override
    public void initView() {
        circleImage = findViewById(R.id.iv_find_circle);
        cornerImage = findViewById(R.id.iv_find_corner);
        findSwitch = findViewById(R.id.sb_find_switch);
        countdownView = findViewById(R.id.cv_find_countdown);

        // Countdown clicks reach onClick, and switch changes reach onSwitchChanged.
        setOnClickListener(countdownView);
        findSwitch.setOnCheckedChangeListener(this);
    }
}
