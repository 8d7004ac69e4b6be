/*
 * Shows a collapsing header with a title bar, a horizontal tab strip and a two-page ViewPager
 * holding BeiTouFragment and BeiTouFragment02. initView binds the views, builds the pager adapter
 * and creates an empty TabAdapter. initData then adds the two tab labels and registers this
 * fragment as the tab interceptor, so it relies on initView having run first. A tab tap moves the
 * pager through intercept, and onPageSelected moves the tab highlight, which keeps the two in
 * step. When the header's scrim shows or hides, onScrimsStateChange swaps the status bar font and
 * header colors; onDestroy detaches the adapter and the listeners.
 */
package com.hjq.demo.ui.fragment;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;

import com.hjq.bar.TitleBar;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppFragment;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.adapter.TabAdapter;
import com.hjq.demo.widget.XCollapsingToolbarLayout;

/**
 *    desc   : 首页界面
 */
public final class HomeFragment extends TitleBarFragment<HomeActivity>
        implements TabAdapter.TabSelectInterceptor, ViewPager.OnPageChangeListener,
                   XCollapsingToolbarLayout.OnScrimsListener {

    public static HomeFragment newInstance(){
        return new HomeFragment();
    }

    private TitleBar titleBar;

    private XCollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private TextView addressText;
    private TextView searchHintText;
    private AppCompatImageView searchImage;
    private RecyclerView tabRecyclerView;
    private ViewPager viewPager;

    private TabAdapter tabAdapter;
    private FragmentPagerAdapter<AppFragment<?>> pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tv_title);
        collapsingToolbar = findViewById(R.id.ctl_home_bar);
        toolbar = findViewById(R.id.tb_home_title);
        addressText = findViewById(R.id.tv_home_address);
        searchHintText = findViewById(R.id.tv_home_hint);
        searchImage = findViewById(R.id.iv_home_search);
        tabRecyclerView = findViewById(R.id.rv_home_tab);
        viewPager = findViewById(R.id.vp_home_pager);
        // The font is loaded from resources and applied to the title bar's title view.
        Typeface typeface = ResourcesCompat.getFont(getContext(),R.font.blackbody);



        //设置标题栏字体
        titleBar.getTitleView().setTypeface(typeface);

        titleBar.setTitle("倍投专区");
        titleBar.setLeftVisible(false);

        // Both pages get the same title. The tab strip does not show these titles; its labels come
        // from the addItem calls in initData.
        pagerAdapter = new FragmentPagerAdapter<>(this);
        pagerAdapter.addFragment(BeiTouFragment.newInstance("金蛇射手"),"金蛇射手");
        pagerAdapter.addFragment(BeiTouFragment02.newInstance("金蛇射手"),"金蛇射手");

        viewPager.setAdapter(pagerAdapter);
        // The page listener is registered before tabAdapter is assigned, so onPageSelected checks
        // for null.
        viewPager.addOnPageChangeListener(this);

        tabAdapter = new TabAdapter(getAttachActivity());
        tabRecyclerView.setAdapter(tabAdapter);



        // Hands the toolbar to ImmersionBar so that it is laid out with the status bar area taken
        // into account.
        ImmersionBar.setTitleBar(getAttachActivity(), toolbar);
        collapsingToolbar.setOnScrimsListener(this);
    }

    @Override
    public void initData() {
        // Tab order must match the pager order: tab 0 maps to page 0 and tab 1 to page 1, through
        // intercept and onPageSelected.
        tabAdapter.addItem("倍投专区");
        tabAdapter.addItem("已投入");

        tabAdapter.setListener(this);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // Uses dark status bar text while the scrim is shown, the same rule onScrimsStateChange
        // applies when it calls statusBarDarkFont(open).
        return collapsingToolbar.isScrimsShown();
    }

    @Override
    public boolean isImmersionEnabled() {
        return !super.isImmersionEnabled();
    }

    /**
     * {@link XCollapsingToolbarLayout.OnScrimsListener}
     *
     * @param layout            XCollapsingToolbarLayout 对象
     * @param open              当前是否是打开状态
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean open) {
        // With open=true the header switches to black address text, a gray search background,
        // black60 hint text and the common icon tint; with false each one uses its white or
        // transparent counterpart.
        getImmersionBar().statusBarDarkFont(open).init();
        addressText.setTextColor(ContextCompat.getColor(getAttachActivity(), open ? R.color.black : R.color.white));
        searchHintText.setBackgroundResource(open ? R.drawable.home_search_bar_gray_bg : R.drawable.home_search_bar_transparent_bg);
        searchHintText.setTextColor(ContextCompat.getColor(getAttachActivity(), open ? R.color.black60 : R.color.white60));
        searchImage.setSupportImageTintList(ColorStateList.valueOf(getColor(open ? R.color.common_icon_color : R.color.white)));
    }

    /**
     * {@link TabAdapter.TabSelectInterceptor}
     *
     * @param recyclerView      RecyclerView 对象
     * @param position          被选中的条目位置
     * @return                  是否拦截这个选项卡
     */
    @Override
    public boolean intercept(RecyclerView recyclerView, int position) {
        // Returning true claims the tap; the highlighted tab is then updated from onPageSelected,
        // not from the tap itself.
        viewPager.setCurrentItem(position);
        return true;
    }

    /**
     * {@link ViewPager.OnPageChangeListener}
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pager adapter, page listener and tab listener so that the views and adapter no
        // longer call back into this fragment.
        viewPager.setAdapter(null);
        viewPager.removeOnPageChangeListener(this);
        tabAdapter.setListener(null);
    }
}
