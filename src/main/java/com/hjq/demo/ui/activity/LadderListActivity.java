/*
 * Shows the ladder levels fetched from the server in a list and lets the user climb one of them.
 * initView binds the title bar, list and click listeners, and initData then calls loadData, which
 * posts LadderListApi and either shows the empty state or hands the list to the adapter. Tapping a
 * row, or tapping the amount view of a row whose status is "1", opens a confirm dialog. Confirming
 * calls climbLadder with the one-based position; it posts LadderBetApi, toasts the server message
 * and reloads the list. The right title action opens the records screen.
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
import com.hjq.demo.http.api.LadderListApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.LadderListAdapter;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

public final class LadderListActivity extends AppActivity implements StatusAction, OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    private WrapRecyclerView recyclerView;
    private StatusLayout statusLayout;
    /**
     * Created in initView and shared by loadData and both click handlers; getItem reads from
     * whatever list was last passed to setData.
     */
    private LadderListAdapter adapter;

    /**
     * Replaced by getIntent() in initView, so this default instance only lives until the view is
     * built.
     */
    public Intent intent = new Intent();
    public TitleBar titleBar;

    /**
     * Both are overwritten from the launching Intent's extras in initView and become null when an
     * extra is absent.
     */
    public String peaType = "";
    public String peaTitle = "";


    @Override
    public int getLayoutId() {
        // Uses the announce_activity layout, so every id looked up in initView must exist in that
        // layout.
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
        adapter = new LadderListAdapter(getContext());
        // Only taps on a row's tv_pea_amount view reach onChildClick; other parts of the row go to
        // onItemClick.
        adapter.setOnChildClickListener(R.id.tv_pea_amount,this);
        adapter.setOnItemClickListener(this);


        recyclerView.setAdapter(adapter);


        titleBar.getTitleView().setTypeface(font);
        titleBar.setLeftVisible(false);


        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");


        titleBar.setTitle("爬天梯");


        titleBar.setRightTitle("天梯记录");
        titleBar.setTitleColor(R.color.white);

        // The right action, labelled "天梯记录" above, opens LadderRecordsListActivity.
        titleBar.getRightView().setOnClickListener(v -> {
            // 发送 Intent 到目标 Activity
            startActivity(LadderRecordsListActivity.class);
        });

        titleBar.setTitleStyle(font, R.style.HorizontalLineStyle);
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Also runs after every successful climb, so the rows show the server's new state; an empty
     * response shows the empty view without clearing rows already in the adapter.
     */
    private void loadData() {
        // 发起网络请求
        EasyHttp.post(this)
                .api(new LadderListApi())
                .request(new HttpCallback<HttpData<LadderListApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<LadderListApi.Data> data) {

                        // getData() and getList() are dereferenced without null checks, so a
                        // successful response must always carry a list.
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

        // Any row tap offers a climb regardless of the row's status; the level sent is position +
        // 1, so the first row (position 0) climbs "1".
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("正在爬第天梯")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // position comes from the enclosing call; tapping the third row (position
                        // 2) sends "3".
                        climbLadder((position + 1) + "");
                    }
                })
                .show();

    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {

        // Only tv_pea_amount is registered in initView, so the default branch is reached only if
        // more child ids are registered.
        switch (childView.getId()) {
            case R.id.tv_pea_amount:

                // Only rows whose status string is "1" open the dialog; calling equals on the
                // literal keeps a null status from throwing.
                if ("1".equals(adapter.getItem(position).getStatus())) {
                    showClimbConfirm(position);
                    // Runs right after the dialog appears, before the user answers, so it only
                    // rebinds the row; fresh data arrives later through climbLadder's loadData.
                    adapter.notifyItemChanged(position);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Puts the level in the message: position 4 shows "正在爬第5阶天梯", and confirming sends "5".
     */
    private void showClimbConfirm(int position) {
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage(new StringBuilder("正在爬第").append(position + 1).append("阶天梯").toString())
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        climbLadder((position + 1) + "");
                    }
                })
                .show();
    }

    @Override
    public StatusLayout getStatusLayout() {
        // StatusAction draws its empty and other states into this layout, for example when
        // loadData calls showEmpty.
        return statusLayout;
    }

    /**
     * level is a one-based decimal string. On success the server message is toasted and the list
     * reloaded; failures go to the HttpCallback base handling.
     */
    public void climbLadder(String level) {
        EasyHttp.post(this)
                .api(new LadderBetApi().setLevel(level))
                .request(new HttpCallback<HttpData<LadderBetApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<LadderBetApi.Data> data) {
                        ToastUtils.show(data.getMessage());
                        loadData();
                    }
                });
    }

    /**
     * Both refresh callbacks are empty, so any pull-to-refresh or load-more events delivered here
     * have no effect.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }
}
