/*
 * Shows a title bar in the blackbody font and a user count fetched from TaskTodayApi. initData
 * posts the request, and on success it writes the total into personCountView with a 人 suffix. On
 * failure the inherited handling runs first, then postEmptyTaskDelayed is called. The success
 * callback uses personCountView, so it depends on initView having found that view.
 */
package com.hjq.demo.ui.activity;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.TaskTodayApi;
import com.hjq.demo.http.model.HttpData;

import okhttp3.Call;

public final class ProductionActivity extends AppActivity {
    private TitleBar titleBar;

    private TextView personCountView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_production;
    }

    @Override
    public void initData() {
        EasyHttp.post(this).api(new TaskTodayApi()).request(new HttpCallback<HttpData<TaskTodayApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<TaskTodayApi.Data> data) {
                // String concatenation builds the label text; a total of 42 shows as "42人".
                personCountView.setText("" + data.getData().getTotalUser() + "人");
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Runs after super.onFail, so the inherited handling happens first.
                postEmptyTaskDelayed();
            }

            // onStart and onEnd are overridden with empty bodies, so the inherited versions never run for
            // this request.
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onEnd(Call call) {

            }
        });
    };

    // 请求失败后延迟投递一个空任务
    private void postEmptyTaskDelayed() {
        postDelayed(() -> {
        }, 1000L);
    }

    @Override
    public void initView() {
        personCountView = findViewById(R.id.tv_person);
        titleBar = findViewById(R.id.tv_title);

        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.blackbody);//利用getFont获取字体;
        titleBar.getTitleView().setTypeface(typeface);//设置字体
        titleBar.setTitle("减产机制");
        titleBar.setLeftVisible(false);
    }
}
