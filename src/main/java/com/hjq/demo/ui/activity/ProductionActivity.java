package com.hjq.demo.ui.activity;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import c.k.e.b_2;
import c.k.e.k.a_2;
import c.k.e.m.k;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.TaskTodayApi;
import com.hjq.demo.http.model.HttpData;

import okhttp3.Call;

/**
 * Shows the person count from TaskTodayApi under the title "减产机制".
 */
public final class ProductionActivity extends AppActivity {
    private TitleBar titleBar;

    private TextView personCountView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_production;
    }

    @Override
    public void initData() {
        k apiRequest = b_2.j(this)
                .a(new TaskTodayApi());
        apiRequest.s(new a_2<HttpData<TaskTodayApi.Data>>(this) {
            @Override
            public void X(HttpData<TaskTodayApi.Data> data) {
                // The leading "" forces string concatenation, e.g. a count of 12 shows "12人".
                personCountView.setText("" + data.getData().getPersonCount() + "人");
            }

            @Override
            public void z0(Exception e) {
                super.z0(e);
                // Runs after super.z0, so the inherited handling happens first.
                m0Delayed();
            }

            // A and H0 are overridden with empty bodies, so the inherited versions never run for
            // this request.
            @Override
            public void A(Call call) {

            }

            @Override
            public void H0(Call call) {

            }
        });
    };

    // 请求失败后延迟投递一个空任务
    private void m0Delayed() {
        postDelayed(() -> {
        }, 1000L);
    }

    @Override
    public void initView() {
        personCountView = findViewById(R.id.tv_person);
        titleBar = findViewById(R.id.tv_title);

        Typeface tide = ResourcesCompat.getFont(getContext(), R.font.blackbody);//利用getFont获取字体;
        titleBar.p().setTypeface(tide);//设置字体
        titleBar.g0("减产机制");
        titleBar.M(false);
    }
}
