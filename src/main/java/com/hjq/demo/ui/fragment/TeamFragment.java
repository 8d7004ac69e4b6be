/*
 * Shows the user's team: initData loads the full member list and the user's indirect counts,
 * search replaces the list with members matching a phone number, and clearing the search or
 * pulling to refresh reloads the whole list. Every reload clears teamAdapter before its request,
 * while initData only appends to it. The list is never paged: load-more only marks the end once
 * the adapter holds 100 rows. Tapping a member copies their phone number to the clipboard.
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
import com.hjq.demo.http.api.TeamListApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.TeamListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *   团队
 */
public final class TeamFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener{

    public String keyword = "";
    public String teamLevel = "0";
    private TextView searchText;
    private TextView deleteButton;
    private TextView indirectOne;
    private TextView indirectTwo;
    private TextView indirectThree;
    private TextView indirectFour;
    private LinearLayout searchBackground;
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView teamList;
    private StatusLayout statusLayout;
    private TeamListAdapter teamAdapter;


    public static TeamFragment newInstance() {
        return new TeamFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.teamlist_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        // StatusAction uses this layout when showEmpty is called, so it must be found in initView
        // before any list response arrives.
        return statusLayout;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_status_hint);
        searchText = findViewById(R.id.tv_search);
        deleteButton = findViewById(R.id.tv_del);
        indirectOne = findViewById(R.id.tv_team_indirec1);
        searchBackground = findViewById(R.id.ll_search_bg);
        indirectTwo = findViewById(R.id.tv_team_indirec2);
        indirectThree = findViewById(R.id.tv_team_indirecs);
        indirectFour = findViewById(R.id.tv_team_indirecs2);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        teamList = findViewById(R.id.rv_status_list );
        teamAdapter = new TeamListAdapter(getAttachActivity());
        teamAdapter.setOnItemClickListener(this);
        teamList.setAdapter(teamAdapter);
        // Pull-to-refresh and load-more on this layout are routed to onRefresh and onLoadMore
        // below.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        setOnClickListener(R.id.tv_search,R.id.tv_del);
    }

    @Override
    public void initData() {
        //加载团队列表
        EasyHttp.post(this).api(new TeamListApi()).request(new HttpCallback<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<TeamListApi.Data> data) {
                // An empty first load shows the empty state instead of an empty list; otherwise
                // rows are appended to whatever the adapter already holds.
                if (data.getData().getList().size()==0){
                    showEmpty();
                }else {
                    teamAdapter.addData(data.getData().getList());
                }
            }

        });

        EasyHttp.post(this).api(new UserInfoApi()).request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                showUserInfo(data);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                postDelayed(() -> { }, 1000);
            }

        });

    }

    private void showUserInfo(HttpData<UserInfoApi.Bean> data){
        // Concatenating with an empty string turns each value into text, so setText receives a
        // CharSequence rather than a number.
        indirectOne.setText(""+data.getData().getIndirec1());
        indirectTwo.setText(""+data.getData().getIndirec2());
        indirectThree.setText(""+data.getData().getIndirecs());
        indirectFour.setText(""+data.getData().getIndirecs());
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // 团队搜索
                InputDialog.Builder builder = new InputDialog.Builder( getContext() )
                        .setTitle( "请输入手机号搜索")
                        .setHint("团队搜索")
                        .setCancel(getString(R.string.common_cancel));
                builder.setListener(new InputDialog.OnListener() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        // Confirming toasts the query, schedules the filtered load, shows the
                        // query in the search field and reveals the delete button that undoes it.
                        toast("团队搜索：" + content);
                        searchTeam(TeamFragment.this,content);
                        getSearchText(TeamFragment.this).setText(content);
                        getDeleteButton(TeamFragment.this).setVisibility(View.VISIBLE);
                    }

                });builder.show();
                break;
            case R.id.tv_del:
                // INVISIBLE hides the delete button but keeps its space, so the search bar layout
                // does not shift.
                searchText.setText( "" );
                deleteButton.setVisibility( View.INVISIBLE );
                // 清除搜索后重新加载整个团队
                loadTeamList();
                break;
        }

    }

    public static void searchTeam(TeamFragment fragment, String content) {
        fragment.scheduleSearch(content);
    }


    private void scheduleSearch(String content) {
        // The filtered load starts 200 ms after the dialog confirms.
        postDelayed(() -> searchTeam(content), 200);

    }
    private void searchTeam(String content) {
        // Rows are cleared before the request, so the old list is gone even if the search request
        // fails.
        teamAdapter.clearData();
        EasyHttp.post(this).api( new TeamListApi().setPhone(content)).request(new HttpCallback<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<TeamListApi.Data> data) {
                teamAdapter.addData(data.getData().getList());
            }

        });
        // This runs right after the request is sent, before any response arrives, unlike
        // loadTeamList which ends the refresh in onEnd.
        refreshLayout.finishRefresh();

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Both the toast and the clipboard use the phone of the tapped row.
        toast("复制成功："+teamAdapter.getItem(position).getPhone());
        TeamListFragment.copyToClipboard(teamAdapter.getItem(position).getPhone(), getContext());
    }

    //加载团队成员
    private void loadTeamList() {
        // Clearing first stops a reload from appending a second copy of the team. The refresh
        // indicator is ended in onEnd, which runs when the call finishes, whether it succeeded or
        // failed.
        teamAdapter.clearData();
        EasyHttp.post(this).api( new TeamListApi()).request(new HttpCallback<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<TeamListApi.Data> data) {
                teamAdapter.addData(data.getData().getList());
            }

            @Override
            public void onEnd(Call call) {
                refreshLayout.finishRefresh();
            }
        });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // A pull waits one second before reloading the full list, which also drops any active
        // search results.
        postDelayed(() -> loadTeamList(), 1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.refreshLayout.finishLoadMore();
        // No page is fetched: with 100 or more rows the list counts as its last page and load-more
        // is disabled. With 60 rows the flag stays false and load-more just finishes.
        teamAdapter.setLastPage(teamAdapter.getCount() >= 100);

        this.refreshLayout.setNoMoreData(teamAdapter.isLastPage());
    }

    public static TextView getSearchText(TeamFragment fragment) {
        return fragment.searchText;
    }

    public static TextView getDeleteButton(TeamFragment fragment) {
        return fragment.deleteButton;
    }

    public static TeamListAdapter getTeamAdapter(TeamFragment fragment) {
        return fragment.teamAdapter;
    }

    public static void showUserInfo(TeamFragment fragment, HttpData data) {
        fragment.showUserInfo(data);
    }




    /**
     * Builds 20 placeholder labels numbered from the current row count; with 5 rows it yields
     * items 5 through 24. The adapter does not change inside the loop, so the bound stays fixed.
     */
    private List<String> createItems(){

        List<String> data = new ArrayList<>();

        for (int i = teamAdapter.getCount(); i < teamAdapter.getCount() + 20; i++) {
            data.add("我是第" + i + "条目");
        }

        return data;

    }

}
