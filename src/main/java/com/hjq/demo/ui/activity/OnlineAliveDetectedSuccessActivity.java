/*
 * Shows the screen after a passed liveness check; its button asks HomeActivity to show
 * NewMineFragment, then closes this activity.
 */
package com.hjq.demo.ui.activity;

import android.view.View;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.ui.fragment.NewMineFragment;

public class OnlineAliveDetectedSuccessActivity extends AppActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_alive_detected_success;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        findViewById(R.id.btnToHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.startFragment(getContext(), NewMineFragment.class);
                // Finishing removes this screen, so Back from home does not return to it.
                finish();
            }
        });
    }
}
