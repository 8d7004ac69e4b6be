/*
 * Shows the user's list of levels with a ratio label, and lets the user activate a level by
 * tapping it. initData fires two independent requests: UserInfoApi fills the ratio label, and
 * PoorMeListApi either fills the adapter or switches the status layout to its empty state. Tapping
 * an item asks for confirmation in a MessageDialog. On confirm, requestExchange posts that item's
 * level id, and on success it reruns initData to reload both requests. The title bar's right view
 * opens LadderRecordsListActivity.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.PoorExchangeListApi;
import com.hjq.demo.http.api.PoorMeListApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.PoorMeAdapter;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

public final class PoorMeActivity extends AppActivity
        implements StatusAction, OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {
    private StatusLayout statusLayout;

    private TextView titleView;
    private PoorMeAdapter adapter;
    private WrapRecyclerView recyclerView;
    /**
     * Starts as an empty Intent and is replaced by getIntent() in initView.
     */
    public Intent intent = new Intent();
    public String type = "";
    public String title = "";
    /**
     * Holds the raw ratio from the last successful UserInfoApi response; it stays 0.0 until that
     * request succeeds.
     */
    public double ratio;
    public TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.poor_me_activity;
    }

    @Override
    public void initData() {
        //请求用户信息
        requestUserInfo();
        //请求我的减免池列表
        EasyHttp.post(this).api(new PoorMeListApi()).request(new HttpCallback<HttpData<PoorMeListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<PoorMeListApi.Data> data) {
                // An empty list switches the status layout to its empty view and leaves the
                // adapter's existing data as it was.
                if (data.getData().getList().size() == 0) {
                    //返回空列表认为是无数据
                    showEmpty();
                } else {
                    adapter.setData(data.getData().getList());
                }

            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();
        statusLayout = findViewById(R.id.hl_status_hint);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.blackbody);//利用getFont获取字体;

        titleBar = findViewById(R.id.tv_pea_title);
        recyclerView = findViewById(R.id.rv_status_list);
        titleView = findViewById(R.id.tv_title);

        adapter = new PoorMeAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        titleBar.getTitleView().setTypeface(typeface);//设置字体
        titleBar.setLeftVisible(false);

        type = intent.getStringExtra("peaType");
        title = intent.getStringExtra("peaTitle");

        titleBar.setTitle("灵石手续费奖池");
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LadderRecordsListActivity.class);
            }
        });
        titleBar.setTitleStyle(typeface, R.style.HorizontalLineStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void requestUserInfo() {
        EasyHttp.post(this).api(new UserInfoApi()).request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                // The field keeps the unrounded ratio and only the label is rounded: 0.123456
                // becomes 1234.56, rounds to 1235, and divided by 100.0 shows as "12.35%".
                ratio = data.getData().getRatio();
                // Shown as a percentage rounded to two decimals, e.g. ratio 0.25 gives "25.0%" and
                // 0.07 gives "7.0%".
                titleView.setText((Math.round(ratio * 10000) / 100.0) + "%");
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * On success this shows the server's message and calls initData, which sends both requests
     * again. notifyDataSetChanged runs at once on the data already held, before the reloaded list
     * arrives. The new list only replaces it through adapter.setData when PoorMeListApi answers.
     */
    public void requestExchange(String id) {
        EasyHttp.post(this).api(new PoorExchangeListApi().setId(id)).request(new HttpCallback<HttpData<PoorExchangeListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<PoorExchangeListApi.Data> data) {
                ToastUtils.show(data.getMessage());
                initData();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * onRefresh and onLoadMore are required by OnRefreshLoadMoreListener and do nothing here.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * position is final so the confirm listener can use it later, and the item is read from the
     * adapter's data at confirm time, so the exchanged level is whatever sits at that position
     * then.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, final int position) {

        new MessageDialog.Builder(this.getActivity())
                .setTitle("温馨提示")
                .setMessage("是否激活当前等级")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancelling only shows a toast; no request is sent.
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Appending "" turns the level id into the String that requestExchange
                        // takes; for example, id 3 becomes "3".
                        requestExchange(adapter.getData().get(position).getLevel().getId() + "");

                    }
                })
                .show();
    }

}
