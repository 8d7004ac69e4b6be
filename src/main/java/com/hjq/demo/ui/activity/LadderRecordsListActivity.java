/*
 * Lists the user's ladder records fetched from LadderRecordsApi. initView binds the title bar and
 * list, and initData calls loadData once, which shows the empty state or fills the adapter.
 * Tapping any row opens a confirm dialog, and confirming calls submitLadderBet with the one-based
 * position. That method posts LadderBetApi and only toasts the server message. Unlike
 * LadderListActivity it does not reload the list, so rows keep their old data.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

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
import com.hjq.demo.http.api.LadderBetApi;
import com.hjq.demo.http.api.LadderRecordsApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.LadderRecordsListAdapter;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

public final class LadderRecordsListActivity extends AppActivity implements StatusAction, OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {

    private WrapRecyclerView recyclerView;
    private StatusLayout statusLayout;
    private LadderRecordsListAdapter adapter;

    /**
     * Replaced by getIntent() in initView before any extras are read.
     */
    public Intent intent = new Intent();
    public TitleBar titleBar;

    /**
     * Overwritten from the launching Intent's extras in initView and become null when an extra is
     * absent.
     */
    public String peaType = "";
    public String peaTitle = "";


    @Override
    public int getLayoutId() {
        // Same layout as LadderListActivity, so the same ids must resolve here.
        return R.layout.announce_activity;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();

        statusLayout = findViewById(R.id.hl_status_hint);

        Typeface font = ResourcesCompat.getFont(this, R.font.blackbody);

        titleBar = findViewById(R.id.tv_pea_title);

        recyclerView = findViewById(R.id.rv_status_list);
        adapter = new LadderRecordsListAdapter(getContext());
        // Only whole-row clicks are handled, because no child-click listener is registered.
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);


        titleBar.getTitleView().setTypeface(font);
        titleBar.setLeftVisible(false);


        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");


        titleBar.setTitle("我的天梯记录");

        titleBar.setTitleColor(R.color.white);

        // The right view shows a fixed toast; no right title text is set on this screen.
        titleBar.getRightView().setOnClickListener(v -> {
            ToastUtils.show("0000");
        });

        titleBar.setTitleStyle(font, R.style.HorizontalLineStyle);
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Runs once from initData; an empty list switches to the empty view, otherwise the adapter
     * receives the list.
     */
    private void loadData() {
        // 发起网络请求
        EasyHttp.post(this)
                .api(new LadderRecordsApi())
                .request(new HttpCallback<HttpData<LadderRecordsApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<LadderRecordsApi.Data> data) {

                        // Expects getData() and getList() to be non-null on success, as in
                        // LadderListActivity.
                        if (data.getData().getList().size() == 0){
                            showEmpty();
                        }else{
                            adapter.setData(data.getData().getList());
                        }

                    }
                });
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // Opens for every row, whatever the record's content.
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("是否要激活灵石探测器")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Levels start at 1, so the first row submits "1".
                        submitLadderBet((position + 1) + "");
                    }
                })
                .show();

    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Posts the one-based level and toasts the server message; failures fall to the HttpCallback
     * base handling.
     */
    public void submitLadderBet(String level) {
        EasyHttp.post(this)
                .api(new LadderBetApi().setLevel(level))
                .request(new HttpCallback<HttpData<LadderBetApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<LadderBetApi.Data> data) {
                        ToastUtils.show(data.getMessage());
                    }
                });
    }

    /**
     * Both callbacks are empty, so refresh and load-more events change nothing.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }
}
