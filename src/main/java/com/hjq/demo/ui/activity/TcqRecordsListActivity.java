/*
 * Lists the user's detector records and lets them place a ladder bet from a row after confirming.
 * initData posts MyDetectorRecordsApi and either shows the StatusLayout empty state or fills the
 * adapter. Tapping a row opens a confirm dialog whose confirm button sends LadderBetApi with the
 * row position as the level. The refresh and load-more callbacks are empty, so the list is fetched
 * only in initData.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.ui.dialog.MessageDialog;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.LadderBetApi;
import com.hjq.demo.http.api.MyDetectorRecordsApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.MyDetectorRecordsListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.WrapRecyclerView;

public final class TcqRecordsListActivity extends AppActivity
        implements StatusAction,
        OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {
    private StatusLayout statusLayout;
    public TitleBar titleBar;
    private MyDetectorRecordsListAdapter adapter;
    public Intent intent = new Intent();
    public String peaType = "";
    public String peaTitle = "";
    private WrapRecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.my_fudai_list_activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        // Replaces the field's initial empty Intent with the launching intent before its extras
        // are read.
        intent = getIntent();
        statusLayout = findViewById(R.id.hl_status_hint);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);

        recyclerView = findViewById(R.id.rv_status_list);
        adapter = new MyDetectorRecordsListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        titleBar.getTitleView().setTypeface(typeface);
        titleBar.setLeftVisible(false);

        // getStringExtra returns null when an extra is absent, so both fields can end up null.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");

        titleBar.setTitle("灵石探测器记录");
        titleBar.setTitleColor(R.color.white);
        // The right view of the title bar only shows a fixed toast.
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("0000");
            }
        });

        titleBar.setTitleStyle(typeface, R.style.HorizontalLineStyle);
    }

    @Override
    public void initData() {

        EasyHttp.post(this)
                .api(new MyDetectorRecordsApi())
                .request(new HttpCallback<HttpData<MyDetectorRecordsApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyDetectorRecordsApi.Data> data) {
                        // An empty list shows the empty state and leaves the adapter untouched; a
                        // non-empty list replaces the adapter's data.
                        if(data.getData().getList().size()==0){
                            showEmpty();
                        }else{
                            adapter.setData(data.getData().getList());
                        }

                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("是否选择购买")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancel only shows a toast; no request is sent.
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Position is zero-based and sent as text: tapping the third row sends
                        // level "2".
                        placeLadderBet(position+"");
                    }
                })
                .show();
    }

    /**
     * Posts LadderBetApi with the given level and toasts the server's message on success; failures
     * go to HttpCallback's default handling.
     */
    public void placeLadderBet(String level) {
        EasyHttp.post(this)
                .api(new LadderBetApi().setLevel(level))
                .request(new HttpCallback<HttpData<LadderBetApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<LadderBetApi.Data> data) {
                        ToastUtils.show(data.getMessage());
                    }
                });
    }



    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
