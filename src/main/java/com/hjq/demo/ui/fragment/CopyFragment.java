/*
 * Screen inside CopyActivity that only supplies its layout, with no view binding or data loading.
 */
package com.hjq.demo.ui.fragment;

import com.hjq.demo.R;
import com.hjq.demo.app.AppFragment;
import com.hjq.demo.ui.activity.CopyActivity;

/**
 *    desc   : 拷贝界面
 */
public final class CopyFragment extends AppFragment<CopyActivity> {

    /**
     * Needs no arguments, so no Bundle is attached.
     */
    public static CopyFragment newInstance(){
        return new CopyFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
