/*
 * Shows the playgamet_activity layout and nothing else, since initData and initView have empty
 * bodies.
 */
package com.hjq.demo.ui.activity;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;

public final class PlayGameActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.playgamet_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
