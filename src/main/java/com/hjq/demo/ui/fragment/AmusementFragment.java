/*
 * Shows the entertainment page: a title bar with a custom font and no left button, and four banner
 * areas that all answer a tap with the same coming-soon toast. Three banner images run looping
 * animations that start in initView. The first slides sideways back and forth, and the second and
 * fourth pulse between faint and full opacity. initData does nothing, so the page has no data to
 * load.
 */
package com.hjq.demo.ui.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.toast.ToastUtils;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.widget.view.SwitchButton;

/**
 *    desc   : 娱乐
 */
public final class AmusementFragment extends TitleBarFragment<HomeActivity>
        implements SwitchButton.OnCheckedChangeListener {

    private String uid = "1"; // 用户id
    private TitleBar titleBar;
    private LinearLayout banner1,banner2,banner3,banner4;
    private ImageView  bannerImage1,bannerImage2,bannerImage4;

    public static AmusementFragment newInstance() {
        return new AmusementFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.frangment_amusment;
    }

    @Override
    public void initView() {
        // The stored user id replaces the default "1" as soon as the view is built.
        uid = LocalStorage.getInstance().getString("uid");
        titleBar = findViewById(R.id.titlebar);
        banner1=findViewById(R.id.ll_am_banner_01);
        banner2=findViewById(R.id.ll_am_banner_02);
        banner3=findViewById(R.id.ll_am_banner_03);
        banner4=findViewById(R.id.ll_am_banner_04);
        bannerImage1=findViewById(R.id.iv_am_image_01);
        bannerImage2=findViewById(R.id.iv_am_image_02);
        bannerImage4=findViewById(R.id.iv_am_image_04);

        // The title text gets the bundled font before the title is set, and the left slot is
        // hidden because this page has nothing to go back to.
        Typeface robotoBold = ResourcesCompat.getFont(getContext(), R.font.blackbody);
        titleBar.getTitleView().setTypeface(robotoBold);

        titleBar.setTitle("娱乐");
        titleBar.setChildPadding(1,1);
        titleBar.setLeftVisible(false);

        // Moves from 50 px right of the view's place to 450 px left of it over 2 s. A repeat count
        // of -1 is Animation.INFINITE, and REVERSE sends each pass back the way it came.
        TranslateAnimation am = new TranslateAnimation(50,-450,0,0);
        am.setDuration(2000);
        am.setRepeatCount(-1);
        am.setRepeatMode(Animation.REVERSE);
        bannerImage1.setAnimation(am);
        am.start();

        // Fades between 10% and full opacity, one second each way, without end.
        AlphaAnimation aa = new AlphaAnimation(0.1f,1f);
        aa.setDuration(1000);
        aa.setRepeatCount(-1);
        aa.setRepeatMode(Animation.REVERSE);
        bannerImage4.setAnimation(aa);
        aa.start();

        setOnClickListener(R.id.ll_am_banner_01,R.id.ll_am_banner_02);

        // A separate animation object for the second image, with the same timing as the fourth.
        AlphaAnimation aa2 = new AlphaAnimation(0.1f,1f);
        aa2.setDuration(1000);
        aa2.setRepeatCount(-1);
        aa2.setRepeatMode(Animation.REVERSE);
        bannerImage2.setAnimation(aa2);
        aa2.start();

        // Registers all four banner areas for the onClick handler below.
        setOnClickListener(R.id.ll_am_banner_01,R.id.ll_am_banner_02,R.id.ll_am_banner_03,R.id.ll_am_banner_04);

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isImmersionEnabled() {
        // Returns the opposite of whatever the parent class reports.
        return !super.isImmersionEnabled();
    }

    /***
     * {@link SwitchButton.OnCheckedChangeListener}
     *
     * @param button                        开关按钮对象
     * @param checked                       是否选中
     */
    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The four banner ids share one branch; any other view id is ignored.
        switch (view.getId()) {
            case R.id.ll_am_banner_01:
            case R.id.ll_am_banner_02:
            case R.id.ll_am_banner_03:
            case R.id.ll_am_banner_04:
                ToastUtils.show("精彩活动，敬请期待！");
                return;
            default:
                break;
        }
    }
}
