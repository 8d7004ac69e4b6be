/*
 * Shows a ranking screen for up to three entries. initView binds the title bar and three text
 * views, styles the title with the bundled font and copies two string extras into fields. initData
 * then posts a TopTeamListApi request, and its success callback writes the first three list
 * entries into the text views in rank order.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.TopTeamListApi;
import com.hjq.demo.http.model.HttpData;

/**
 *    排行榜详情
 */
public final class TopTeamActivity extends AppActivity {

    public TitleBar titleBar; //标题
    public TextView userNameView;
    public TextView userName03View;
    public TextView coinCountView;
    public Intent intent = new Intent();
    public String peaType = "";
    public String peaTitle ="";

    @Override
    public int getLayoutId() {
        return R.layout.topteam_activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initView() {
        // Replaces the empty Intent the field starts with, so later reads use the extras this
        // screen was launched with.
        intent = getIntent();
        Typeface fontA = ResourcesCompat.getFont(this, R.font.blackbody);
        userNameView = findViewById(R.id.tv_user_name);
        titleBar = findViewById(R.id.tv_pea_title);
        userName03View = findViewById(R.id.tv_user_name_03);
        coinCountView = findViewById(R.id.tv_coin_count);
        titleBar.getTitleView().setTypeface(fontA); //标题文字字体
        // getStringExtra yields null when the extra is absent, so these fields can end up null
        // even though they start as empty strings.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");
        titleBar.setChildPadding(80, 80);
        titleBar.setLeftVisible(false);

    }


    @Override
    public void initData() {
        EasyHttp.post(this)
                .api(new TopTeamListApi())
                .request(new HttpCallback<HttpData<TopTeamListApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<TopTeamListApi.Data> result) {
                        // Nothing is shown when the list is empty, so the views keep their layout
                        // text; a row the list lacks leaves its view as it is.
                        if (result.getData().getList().size() != 0) {
                            // Entry 0 goes to coinCountView, entry 1 to userNameView and entry 2
                            // to userName03View. An entry with a null user shows the fixed text
                            // 金蛇. Otherwise the text is the nickname, a space, a line break and
                            // the ladder name, so nickname A with ladder B gives "A \nB".
                            coinCountView.setText(result.getData().getList().get(0).getUser() == null ? "金蛇" : result.getData().getList().get(0).getUser().getNickname() + " \n" + result.getData().getList().get(0).getLadder().getName());
                            if (result.getData().getList().size() > 1) userNameView.setText(result.getData().getList().get(1).getUser() == null ? "金蛇" : result.getData().getList().get(1).getUser().getNickname() + " \n" + result.getData().getList().get(1).getLadder().getName());
                            if (result.getData().getList().size() > 2) userName03View.setText(result.getData().getList().get(2).getUser() == null ? "金蛇" : result.getData().getList().get(2).getUser().getNickname() + " \n" + result.getData().getList().get(2).getLadder().getName());
                        }
                    }
                });
    }

}
