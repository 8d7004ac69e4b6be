/*
 * onAttach caches the host activity as A. onCreateView inflates getLayoutId into mRootView.
 * onViewCreated then runs initView and initData in that order. findViewById reads mRootView, so it
 * only works from onCreateView on. onDestroy clears HandlerAction tasks, and onDetach drops the
 * host reference.
 */
package com.hjq.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.base.action.BundleAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.KeyboardAction;

/**
 *    desc   : Fragment 技术基类
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements ClickAction, HandlerAction, BundleAction, KeyboardAction {

    /** 宿主 Activity */
    private A mActivity;
    /** 根布局 */
    private View mRootView;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A erases to BaseActivity, so this cast only checks BaseActivity. A host of another
        // BaseActivity subclass fails later, where the result is used as A.
        mActivity = (A) requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeCallbacks();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // getAttachActivity returns null after this point.
        mActivity = null;
    }

    /** 获取绑定的 Activity */
    public A getAttachActivity() {
        return mActivity;
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public <V extends View> V findViewById(int id) {
        // mRootView is set only in onCreateView; a call before that throws a NullPointerException.
        return mRootView.findViewById(id);
    }

    /** 跳转 Activity */
    public void startActivity(Class<? extends android.app.Activity> clazz) {
        startActivity(new android.content.Intent(getContext(), clazz));
    }

    public int getColor(@androidx.annotation.ColorRes int id) {
        // ContextCompat resolves the color with the theme where the API allows and works on older
        // versions too; requireContext throws when the fragment is detached.
        return androidx.core.content.ContextCompat.getColor(requireContext(), id);
    }

    /** 销毁当前 Fragment 所在的 Activity */
    public void finish() {
        // Skips a host that is gone or already finishing, so repeated calls finish it only once.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {}
}
