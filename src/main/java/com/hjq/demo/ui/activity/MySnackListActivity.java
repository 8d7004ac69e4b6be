/*
 * Shows the current user's list from MySnackListApi in a RecyclerView and lets each entry be
 * upgraded. initView binds the views and creates the adapter. initData fills that adapter, so it
 * depends on initView having run first. When the list comes back empty, the StatusLayout returned
 * by getStatusLayout shows its empty state. Tapping a row opens a confirmation dialog, and
 * confirming it calls upgradeSnack with that row's id.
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

import com.hjq.demo.action.StatusAction;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.MySnackListApi;
import com.hjq.demo.http.api.SnackUpgradeApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.MySnackListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 * 蛇群
 */
public final class MySnackListActivity extends AppActivity
        implements  StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener
{

    public TitleBar titleBar;

    private StatusLayout statusLayout;
    private WrapRecyclerView recyclerView;
    private MySnackListAdapter adapter;

    /**
     * Replaced by getIntent() in initView, so the empty Intent created here is only used before
     * that call.
     */
    public Intent intent = new Intent();
    /**
     * Filled from the "peaType" extra in initView; getStringExtra returns null when the extra is
     * absent, so this can become null.
     */
    public String type = "";
    public String title = "";

    @Override
    public int getLayoutId() {
        return R.layout.announce_activity;
    }

    /**
     * Binds the views, registers this activity as the adapter's click listener, and applies the
     * R.font.blackbody typeface to the title bar.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();
        statusLayout = findViewById(R.id.hl_status_hint);
        Typeface newFont = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);
        recyclerView = findViewById(R.id.rv_status_list);
        // The adapter created here is the one initData fills and onItemClick reads, so both rely
        // on initView running first.
        adapter = new MySnackListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        titleBar.getTitleView().setTypeface(newFont);
        titleBar.setLeftVisible(false);
        type = intent.getStringExtra("peaType");
        title = intent.getStringExtra("peaTitle");
        titleBar.setTitle("我的所有蛇");
        titleBar.setTitleColor(R.color.white);
        // Tapping the right-hand title view opens LadderRecordsListActivity.
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LadderRecordsListActivity.class);
            }
        });
        titleBar.setTitleStyle(newFont,R.style.HorizontalLineStyle);

    }

    @Override
    public void initData() {
        // On success, a list with no entries calls showEmpty and returns without touching the
        // adapter. Otherwise the whole list is handed to the adapter, so three items give three
        // rows.
        EasyHttp.post(this).api(new MySnackListApi()).request(new HttpCallback<HttpData<MySnackListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<MySnackListApi.Data> data) {
                if(data.getData().getList().size() == 0){
                    showEmpty();
                    return;
                }
                adapter.setData(data.getData().getList());
            }
        });
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     *
     * @param recyclerView                      RecyclerView
     * @param itemView                          被点击的条目对象
     * @param position                          被点击的条目位置
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Cancelling only shows a toast. Confirming upgrades the item at the tapped position.
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("确认升级您的蛇")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Concatenating with "" turns the item's id into a string, so an id of 42
                        // is sent as "42".
                        upgradeSnack(""+adapter.getItem(position).getId());
                    }
                }).show();

    }


    /**
     * Supplies the layout that StatusAction uses for showEmpty in initData.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }



    /**
     * Posts the upgrade for the given id and shows the server's message as a toast on success. The
     * displayed list is left as it was.
     */
    public void upgradeSnack(String snakeId){

        EasyHttp.post(this).api(new SnackUpgradeApi().setSnakeId(snakeId)).request(new HttpCallback<HttpData<SnackUpgradeApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<SnackUpgradeApi.Data> data) {
                ToastUtils.show(data.getMessage());
            }
        });
    }


    /**
     * @param refreshLayout                     刷新布局对象
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * @param refreshLayout                     刷新布局对象
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

}
