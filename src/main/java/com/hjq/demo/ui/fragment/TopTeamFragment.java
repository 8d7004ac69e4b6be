/*
 * Loads one list of upline team members from TopTeamListApi, without a cursor, and copies a
 * member's user code when a row is tapped. initData makes a single request. A non-empty result
 * fills the adapter and keeps the last row's id as a string in lastId, and an empty result shows
 * the empty state. initView turns load more off, and both refresh callbacks have empty bodies.
 * Confirming the search dialog only updates the search label and the delete button, and the copy
 * uses TeamListFragment.copyToClipboard.
 */
package com.hjq.demo.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.action.StatusAction;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.ui.dialog.InputDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.TopTeamListApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.TopTeamListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队上测
 */
public final class TopTeamFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * Takes no arguments; views and data are set up in initView and initData.
     */
    public static TopTeamFragment newInstance() {
        return new TopTeamFragment();
    }

    private StatusLayout statusLayout;
    private TextView searchView;
    private TextView delView;
    private TextView teamIndirect1;
    private LinearLayout searchBg;
    private TextView teamIndirect2;
    private TextView teamIndirects;
    private TextView teamIndirects2;
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;

    private TopTeamListAdapter adapter;

    public String keyword="";
    /**
     * Kept as text built by prefixing "" to the last row's id, so id 57 becomes "57"; no request
     * here sends it.
     */
    public String lastId="0";
    public List<TopTeamListApi.mList> teamList=new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.topteam_fragment;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_status_hint);
        searchView = findViewById(R.id.tv_search);
        delView = findViewById(R.id.tv_del);
        teamIndirect1 = findViewById(R.id.tv_team_indirec1);
        searchBg = findViewById(R.id.ll_search_bg);
        teamIndirect2 = findViewById(R.id.tv_team_indirec2);
        teamIndirects = findViewById(R.id.tv_team_indirecs);
        teamIndirects2 = findViewById(R.id.tv_team_indirecs2);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);

        // Row taps report to onItemClick in this fragment.
        adapter = new TopTeamListAdapter(getAttachActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // With load more off, the footer never calls onLoadMore; refresh is left at the layout's
        // own setting.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        setOnClickListener(
                R.id.tv_search,
                R.id.tv_del);
    }

    @Override
    public void initData() {
        // The only list request made on start; it fills the adapter once.
        requestTopTeamList();
    }

    private List<TopTeamListApi.mList> requestTeamList(){
        // Sends TopTeamListApi with no cursor or phone, then appends a non-empty result with
        // addData instead of replacing the rows.
        EasyHttp.post(this).api(new TopTeamListApi()).request(new HttpCallback<HttpData<TopTeamListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<TopTeamListApi.Data> data) {
                if (data.getData().getList().size()==0){
                    // An empty page leaves lastId unchanged (TopTeamListApi takes no cursor).
                    adapter.setLastPage(true);
                }else{
                    teamList=data.getData().getList();
                    // The id becomes a string by joining it with ""; for example, a last id of 12
                    // stores "12".
                    lastId=""+data.getData().getList().get(data.getData().getList().size()-1).getId();
                    adapter.addData(teamList);
                }
            }

        });
        return teamList;
    }

    private void requestTopTeamList(){
        EasyHttp.post(this).api(new TopTeamListApi()).request(new HttpCallback<HttpData<TopTeamListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<TopTeamListApi.Data> data) {
                if (data.getData().getList().size()==0){
                    // An empty first page goes to showEmpty() and leaves lastId at "0".
                    TopTeamFragment.this.showEmpty();
                }else{
                    // Example: rows ending with id 12 set lastId to "12" before the adapter is
                    // filled.
                    lastId=""+data.getData().getList().get(data.getData().getList().size()-1).getId();
                    adapter.setData(data.getData().getList());
                }
            }

        });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A tap shows the user code and copies it to the clipboard.
        toast("复制成功："+adapter.getItem(position).getUserCode());
        // Reuses TeamListFragment's static clipboard helper, which needs a non-null context.
        TeamListFragment.copyToClipboard(adapter.getItem(position).getUserCode(), getContext());

    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {}

    /**
     * Empty body; with load more disabled in initView, the footer does not call it.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {}

    @Override
    public StatusLayout getStatusLayout() {
        // StatusAction uses this layout when showEmpty runs.
        return statusLayout;
    }

    private void showUserInfo(HttpData<UserInfoApi.Bean> data) {
        // Joining with "" makes each value a String, so setText shows it as text and does not
        // treat an int as a resource id.
        teamIndirect1.setText(""+data.getData().getIndirec1());
        teamIndirect2.setText(data.getData().getIndirec2()+"");
        teamIndirects.setText(data.getData().getIndirecs()+"");
        // teamIndirects and teamIndirects2 both show the same total indirecs value.
        teamIndirects2.setText(data.getData().getIndirecs()+"");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The search confirm only shows the phone text and the delete button, and delete clears
        // both; neither branch sends a request or changes the list.
        if (view.getId() == R.id.tv_search) {
            //团队搜索
            new InputDialog.Builder(getContext())
                    .setTitle("请输入手机号搜索")
                    .setHint("团队搜索")
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new InputDialog.OnListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast("取消了");
                        }
                        @Override
                        public void onConfirm(BaseDialog dialog, String content) {
                            toast("团队搜索：" + content);
                            searchView.setText(content);
                            delView.setVisibility(View.VISIBLE);
                        }
                    }).show();
        }else if (view.getId() == R.id.tv_del) {
            searchView.setText("");
            delView.setVisibility(View.INVISIBLE);
        }
    }
}
