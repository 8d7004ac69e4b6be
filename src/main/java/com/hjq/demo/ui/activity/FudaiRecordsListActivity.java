/*
 * Shows the user's fudai transfer records and lets a tapped row send a request. initData posts
 * MyFudaiRecordsApi. A non-empty list goes to MyFudaiRecordsListAdapter; an empty one switches the
 * StatusLayout to its empty state. Tapping a row opens a confirm dialog. Its confirm button passes
 * the row position, as text, to submitGift, which posts LadderBetApi and toasts the message the
 * server returns.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import com.hjq.demo.http.api.MyFudaiRecordsApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.MyFudaiRecordsListAdapter;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 * Lists the user's fudai records. The list is requested once, from initData; the refresh callbacks below
 * leave it unchanged.
 */
public final class FudaiRecordsListActivity extends AppActivity
        implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {
    /**
     * Starts as an empty Intent and is replaced in initView by the Intent that launched this
     * screen.
     */
    public Intent intent = new Intent();
    public String peaType = "";
    public String peaTitle = "";
    private MyFudaiRecordsListAdapter adapter;
    private StatusLayout statusLayout;
    private  WrapRecyclerView listView;
    public TitleBar titleBar;
    @Override
    public int getLayoutId() {
        return R.layout.my_fudai_list_activity;
    }

    /**
     * Returns null until initView has looked up the layout, so showEmpty in initData depends on
     * initView having run first.
     */
    @Override
    public StatusLayout getStatusLayout() {
        // 返回一个 StatusLayout 对象就可以自动帮你管理状态
        return statusLayout;
    }

    /**
     * 初始化控件
     */
    @Override
    @SuppressLint("WrongConstant")
    public void initView() {
        intent = getIntent();
        statusLayout = findViewById(R.id.hl_status_hint);
        Typeface blackbody = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);
        listView = findViewById(R.id.rv_status_list);
        // The adapter is attached before any data exists; rows appear only after initData's
        // response calls setData.
        adapter = new MyFudaiRecordsListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        titleBar.getTitleView().setTypeface(blackbody);
        titleBar.setLeftVisible(false);
        // Both extras are read with getStringExtra, so each becomes null when the launching Intent
        // lacks it, replacing the "" defaults.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");
        // The title is fixed text and does not depend on peaTitle.
        titleBar.setTitle("灵石福袋转赠记录");

        titleBar.setTitleColor(R.color.white);
        // The right view only shows a fixed toast when clicked.
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("0000");
            }
        });
        titleBar.setTitleStyle(blackbody, R.style.HorizontalLineStyle);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        EasyHttp.post(this).api(new MyFudaiRecordsApi())
                .request(new HttpCallback<HttpData<MyFudaiRecordsApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<MyFudaiRecordsApi.Data> data) {
                        // Only a list of size 0 shows the empty state. A non-empty list replaces
                        // the adapter's data in a single setData call.
                        if (data.getData().getList().size() == 0) {
                            showEmpty();
                        } else {
                            adapter.setData(data.getData().getList());
                        }

                    }

                });
    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {



    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     *
     * @param recyclerView RecyclerView对象
     * @param itemView     被点击的条目对象
     * @param position     被点击的条目位置
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // The dialog only asks for confirmation; nothing is sent until onConfirm runs.
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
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
                        // The zero-based adapter position becomes the level string, so tapping the
                        // third row sends "2".
                        submitGift(position + "");
                    }
                })
                .show();


    }

    /**
     * Sends the level exactly as given, with no range check here. Only the success response is
     * handled, and its message is passed to ToastUtils.show.
     */
    public void submitGift(String level) {
        EasyHttp.post(this).api(new LadderBetApi().setLevel(level))
                .request(new HttpCallback<HttpData<LadderBetApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<LadderBetApi.Data> data) {
                        ToastUtils.show(data.getMessage());
                    }

                });
    }

}
