/*
 * Loads the list once in initData into BetListAdapter and shows the empty state when the list
 * comes back empty. A tapped row opens a confirm/cancel dialog. Confirm posts DoubleBetApi with an
 * id built from the row position and toasts the server message. The activity is its own item-click
 * and refresh listener.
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
import com.hjq.demo.http.api.BetListApi;
import com.hjq.demo.http.api.DoubleBetApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.BetListAdapter;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 * Lists items loaded through BetListApi. Confirming a tapped item calls DoubleBetApi, and the
 * title bar listener below opens BetRecordsListActivity.
 */
public final class  BetListActivity extends AppActivity implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener{

    private StatusLayout statusLayout;
    private WrapRecyclerView recyclerView;
    private BetListAdapter adapter;

    public Intent intent = new Intent();
    public TitleBar titleBar;
    /**
     * Filled from intent extras in initView and null there when the extras are absent.
     */
    public String peaType = "";
    public String peaTitle = "";

    @Override
    public int getLayoutId() {
        // Reuses the announce_activity layout, so the view ids looked up below come from that
        // layout.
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

        adapter = new BetListAdapter(getContext());
        // Row taps are delivered to onItemClick below.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        titleBar.getTitleView().setTypeface(commonTypeface);
        titleBar.setLeftVisible(false);
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");
        titleBar.setTitle("倍投列表");
        titleBar.setRightTitle("我的倍投记录");
        titleBar.setTitleColor(R.color.white);

        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BetRecordsListActivity.class);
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
        // One unpaged POST, so the full list replaces the adapter contents in a single setData
        // call.
        EasyHttp.post(this)
                .api(new BetListApi())
                .request(new HttpCallback<HttpData<BetListApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<BetListApi.Data> data) {
                        // Assumes data.getData() and its list are non-null; an empty list shows
                        // the StatusLayout empty view instead of filling the adapter.
                        if (data.getData().getList().size()==0){
                            showEmpty();
                        }else{
                            getAdapter(BetListActivity.this).setData(data.getData().getList());

                        }
                    }
                });
    }

    /**
     * Static accessor the anonymous callback uses to reach the given activity's adapter.
     */
    public static BetListAdapter getAdapter(BetListActivity activity){
        return activity.adapter;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * position is the tapped row's adapter position, captured by the dialog listener. Cancel only
     * toasts, and nothing is sent until confirm.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setTitle("温馨提示")
                .setMessage("确认购物当前灵石专区")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Adapter positions start at 0 but bet ids start at 1, so the third item
                        // sends "3". No field from the list data is used.
                        String betId = (position + 1) + "";
                        //倍投接口
                        doubleBet(betId);

                    }

                }).show();

    }

    /**
     * Sends the id exactly as given and, on success, toasts the message carried by HttpData. The
     * list is not reloaded afterwards.
     */
    public void doubleBet(String betId) {
        EasyHttp.post(this)
                .api(new DoubleBetApi().setBetId(betId))
                .request(new HttpCallback<HttpData<DoubleBetApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<DoubleBetApi.Data> data) {
                        ToastUtils.show(data.getMessage());
                    }
                });
    }
}
