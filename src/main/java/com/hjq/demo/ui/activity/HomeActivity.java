/*
 * Hosts the four main tabs: a ViewPager of fragments and a bottom navigation RecyclerView whose
 * items use the same indices 0–3. initView builds the navigation items and registers this class as
 * their select interceptor. initData then fills the pager and calls onNewIntent, which selects the
 * page named by the fragmentClass extra that startFragment puts in the Intent. The current index
 * is saved with the instance state and reapplied on restore. Back must be pressed twice within
 * DoubleClickHelper's window to leave the app.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;

import com.hjq.base.FragmentPagerAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.app.AppFragment;
import com.hjq.demo.other.DoubleClickHelper;
import com.hjq.demo.manager.ActivityManager;
import com.hjq.demo.ui.adapter.NavigationAdapter;
import com.hjq.demo.ui.fragment.AmusementFragment;
import com.hjq.demo.ui.fragment.HomeFragment;
import com.hjq.demo.ui.fragment.NewHomeFragment;
import com.hjq.demo.ui.fragment.NewMineFragment;

/**
 * 首页界面
 */
public final class HomeActivity extends AppActivity implements NavigationAdapter.SelectInterceptor {

    private static final String KEY_FRAGMENT_CLASS = "fragmentClass";
    private static final String KEY_FRAGMENT_INDEX = "fragmentIndex";

    /** 页面 ViewPager */
    private ViewPager pager;
    /** 底部导航条 */
    private RecyclerView navigationView;

    /** 底部导航条适配器 */
    private NavigationAdapter navigationAdapter;
    /** ViewPager 页面适配器 */
    private FragmentPagerAdapter<AppFragment<?>> pagerAdapter;

    /**
     * Opens HomeActivity on the NewHomeFragment page.
     */
    public static void startNewHome(Context context) {
        startFragment(context, NewHomeFragment.class);
    }

    /**
     * The fragment Class is stored as a Serializable extra and turned back into a page index in
     * onNewIntent.
     */
    public static void startFragment(Context context, Class<? extends AppFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initData() {
        pagerAdapter = new FragmentPagerAdapter<>(this);
        // The page order must match the navigation item order in initView, because the same index 0–3
        // selects both.
        pagerAdapter.addFragment(NewHomeFragment.newInstance());
        pagerAdapter.addFragment(HomeFragment.newInstance());
        pagerAdapter.addFragment(AmusementFragment.newInstance());
        pagerAdapter.addFragment(NewMineFragment.newInstance());
        pager.setAdapter(pagerAdapter);
        // Called directly so the first launch uses the same page selection as a later Intent;
        // pagerAdapter must already hold its fragments at this point.
        onNewIntent(getIntent());
    }

    @Override
    public void initView() {
        pager = findViewById(R.id.vp_home_pager);
        navigationView = findViewById(R.id.rv_home_navigation);
        navigationAdapter = new NavigationAdapter(this);
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_index), ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_task), ContextCompat.getDrawable(this, R.drawable.home_found_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_play), ContextCompat.getDrawable(this, R.drawable.home_message_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_me), ContextCompat.getDrawable(this, R.drawable.home_me_selector)));
        navigationAdapter.setSelectInterceptor(this);
        navigationView.setAdapter(navigationAdapter);
    }

    /**
     * {@link NavigationAdapter.SelectInterceptor}
     */
    @Override
    public boolean intercept(int position) {
        // Tapping item 2 moves the pager to page 2 and returns true; an index outside 0–3 returns
        // false and leaves the page unchanged.
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            pager.setCurrentItem(position);
            return true;
        }

        return false;
    }
    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig().navigationBarColor(R.color.white);
    }
    @Override
    public void onBackPressed() {
        // A first press only shows the exit hint. A press that DoubleClickHelper counts as a
        // double click moves the task to the background and, after a delay of 300, asks
        // ActivityManager to exit the app.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }

        // 将当前任务栈移到后台
        moveTaskToBack(false);
        postDelayed(() -> ActivityManager.getInstance().exitApp(), 300);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        pager.setAdapter(null);
        navigationView.setAdapter(null);
        navigationAdapter.setSelectInterceptor(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes the newly delivered Intent the one this activity reports before its fragmentClass
        // extra is read.
        setIntent(intent);
        selectFragment(pagerAdapter.getFragmentIndex(getSerializable(KEY_FRAGMENT_CLASS)));
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the index that onSaveInstanceState stored, so the pager and the navigation
        // highlight agree after recreation.
        selectFragment(savedInstanceState.getInt(KEY_FRAGMENT_INDEX));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_FRAGMENT_INDEX, pager.getCurrentItem());
    }

    /**
     * 选择 Fragment
     */
    private void selectFragment(int position) {
        // An index of -1 is ignored, leaving the current page and highlight unchanged.
        if (position == -1) {
            return;
        }

        // Updates the pager and the navigation highlight together, while intercept only moves the
        // pager.
        if (position == 0 || position == 1 || position == 2 || position == 3){
            pager.setCurrentItem(position);
            navigationAdapter.setSelectedPosition(position);
        }
    }
}
