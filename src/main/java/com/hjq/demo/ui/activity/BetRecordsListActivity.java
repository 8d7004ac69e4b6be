/*
 * Loads records once from BetRecordsApi into BetRecordsListAdapter and falls back to the empty
 * state when the list is empty. A tapped row opens a confirm/cancel dialog, and confirm calls
 * ladderBet, whose success toasts the server message. Layout lookup and title-bar setup follow the
 * same steps as the bet list screen.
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
import com.hjq.demo.http.api.BetRecordsApi;
import com.hjq.demo.http.api.LadderBetApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.BetRecordsListAdapter;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 * Lists records from BetRecordsApi. Confirming a tapped item calls LadderBetApi with the item's
 * 1-based position as the level.
 */
public final class  BetRecordsListActivity extends AppActivity implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener{

    private StatusLayout statusLayout;
    private WrapRecyclerView recyclerView;
    private BetRecordsListAdapter adapter;

    public Intent intent = new Intent();
    public TitleBar titleBar;
    public String peaType = "";
    public String peaTitle = "";

    @Override
    public int getLayoutId() {
        // Shares announce_activity with the bet list screen, so the same view ids are looked up
        // here.
        return R.layout.announce_activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();

        statusLayout = findViewById(R.id.hl_status_hint);
        Typeface commonTypeface = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter = new BetRecordsListAdapter(getContext());
        // Row taps are delivered to onItemClick below.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        titleBar.getTitleView().setTypeface(commonTypeface);
        titleBar.setLeftVisible(false);
        // Both fields are null when the launching intent lacks these extras.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");
        titleBar.setTitle("我的倍投记录");
        titleBar.setTitleColor(R.color.white);

        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show( "0000");
            }
        });

        titleBar.setTitleStyle(commonTypeface, R.style.HorizontalLineStyle);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initData() {
        // One unpaged POST, so the full record list replaces the adapter contents at once.
        EasyHttp.post(this)
                .api(new BetRecordsApi())
                .request(new HttpCallback<HttpData<BetRecordsApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<BetRecordsApi.Data> data) {
                        // Assumes data.getData() and its list are non-null; an empty list shows
                        // the empty view and leaves the adapter as it was.
                        if (data.getData().getList().size()==0){
                            showEmpty();
                        }else{
                            getAdapter(BetRecordsListActivity.this).setData(data.getData().getList());

                        }
                    }
                });
    }

    /**
     * Static accessor the anonymous callback uses to reach the given activity's adapter.
     */
    public static BetRecordsListAdapter getAdapter(BetRecordsListActivity activity){
        return activity.adapter;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * position is captured by the dialog listener, and nothing is sent unless the user confirms;
     * cancel only shows a toast.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setTitle("温馨提示")
                .setMessage("是否选择购买")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Levels start at 1, so the first item sends "1". No field from the record
                        // data is used.
                        String betId = (position + 1) + "";
                        ladderBet(betId);

                    }

                }).show();

    }

    /**
     * The level string goes to LadderBetApi unchanged; on success only the server message is
     * toasted and the records are not reloaded.
     */
    public void ladderBet(String level) {
        EasyHttp.post(this)
                .api(new LadderBetApi().setLevel(level))
                .request(new HttpCallback<HttpData<LadderBetApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<LadderBetApi.Data> data) {
                        ToastUtils.show(data.getMessage());
                    }
                });
    }
}
