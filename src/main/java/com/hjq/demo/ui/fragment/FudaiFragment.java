/*
 * Hosts three pages in a ViewPager under a tab strip and keeps the two in step both ways. A tab
 * tap goes through intercept to move the pager, and a page change goes through onPageSelected to
 * move the tab highlight. Collapsing and expanding the header toolbar fires onScrimsStateChange,
 * which switches the status bar font and the header colors between light and dark. initView builds
 * both adapters before initData fills the tab titles, and onDestroy detaches them again.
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
 *  灵石福袋页面
 *
 * */
public final class FudaiFragment extends TitleBarFragment<HomeActivity> implements TabAdapter.TabSelectInterceptor, ViewPager.OnPageChangeListener, XCollapsingToolbarLayout.OnScrimsListener {

    public static FudaiFragment newInstance() {
        return new FudaiFragment();
    }
    private TabAdapter tabAdapter;
    private FragmentPagerAdapter<AppFragment<?>> pagerAdapter;

    private XCollapsingToolbarLayout collapsingToolbar;
    private Toolbar homeToolbar;
    private TextView addressText;
    private TextView hintText;
    private AppCompatImageView searchIcon;
    private RecyclerView tabList;
    private ViewPager pager;
    private TitleBar titleBar;

    /**
     * Status bar text is dark only while the bar is collapsed. This matches the dark text colors
     * applied in onScrimsStateChange.
     */
    @Override
    public boolean isStatusBarDarkFont() {
        return collapsingToolbar.isScrimsShown();
    }

    @Override
    public boolean isImmersionEnabled() {
        return !super.isImmersionEnabled();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean collapse) {
        // Rebuilds the immersion bar so the status bar font flips at the same moment as the header
        // colors below.
        getImmersionBar().statusBarDarkFont(collapse).init();

        // When collapsed, the text is black with a gray search background; when expanded, it is
        // white with a transparent background, so it stays readable over the image.
        addressText.setTextColor(ContextCompat.getColor(getAttachActivity(), collapse ? R.color.black : R.color.white));
        hintText.setBackgroundResource(collapse ? R.drawable.home_search_bar_gray_bg : R.drawable.home_search_bar_transparent_bg);
        hintText.setTextColor(ContextCompat.getColor(getAttachActivity(), collapse ? R.color.black60 : R.color.white60));
        searchIcon.setSupportImageTintList(ColorStateList.valueOf(getColor(collapse ?  R.color.common_icon_color : R.color.white)));
    }

    @Override
    public boolean intercept(RecyclerView recyclerView, int position) {
        // Moves the pager to the tapped tab's page and returns true. The pager's onPageSelected
        // callback then updates the tab highlight when the page changes.
        pager.setCurrentItem(position);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the pager adapter and both listeners so the pager and tab strip stop calling
        // back into this fragment.
        pager.setAdapter(null);
        pager.removeOnPageChangeListener(this);
        tabAdapter.setListener(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Guards against a page callback arriving before initView has created the tab adapter.
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.lingshi_fragment;
    }

    @Override
    public void initData() {
        // Titles are added in the same order as the pages in initView, so tab position i matches
        // page i.
        tabAdapter.addItem("我的福袋");
        tabAdapter.addItem("已激活");
        tabAdapter.addItem("转赠");
        // The listener is attached after the items, so tab taps start reaching intercept only once
        // all three titles exist.
        tabAdapter.setListener(this);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tv_title);
        collapsingToolbar = findViewById(R.id.ctl_home_bar);
        homeToolbar = findViewById(R.id.tb_home_title);
        addressText = findViewById(R.id.tv_home_address);
        hintText = findViewById(R.id.tv_home_hint);
        searchIcon = findViewById(R.id.iv_home_search);
        tabList = findViewById(R.id.rv_home_tab);
        pager = findViewById(R.id.vp_home_pager);

        // Applies the bundled font to the title text before setting the title and hiding the back
        // button.
        Typeface type = ResourcesCompat.getFont(getContext(), R.font.blackbody);
        titleBar.getTitleView().setTypeface(type);
        titleBar.setTitle("灵石福袋");
        titleBar.setLeftVisible(false);

        // Three pages, each created with the same string argument. Their order must match the tab
        // titles added in initData.
        pagerAdapter = new FragmentPagerAdapter<>(this);
        pagerAdapter.addFragment(MyDudaiFragment.newInstance("金蛇射手"),"金蛇射手");
        pagerAdapter.addFragment(DudaiListFragment.newInstance("金蛇射手"),"金蛇射手");
        pagerAdapter.addFragment(FudaiSendFragment.newInstance("金蛇射手"),"金蛇射手");

        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);

        // The tab adapter is created here but stays empty until initData adds the titles.
        tabAdapter = new TabAdapter(getAttachActivity());
        tabList.setAdapter(tabAdapter);
        // Lets ImmersionBar offset the toolbar below the status bar.
        ImmersionBar.setTitleBar(getAttachActivity(), homeToolbar);
        // Registered last, after every view that onScrimsStateChange recolors has been bound.
        collapsingToolbar.setOnScrimsListener(this);
    }

}
