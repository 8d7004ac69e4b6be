/*
 * Shows the copy_activity layout and does no view setup or data loading.
 */
package com.hjq.demo.ui.activity;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;

public final class CopyActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    public void initView() {
        
    }

    @Override
    public void initData() {
        
    }
}
