/*
 * Shows the user's task list in a pull-to-refresh list. initView wires the views, the adapter and
 * the listeners, and initData posts MyTaskListApi once, then either fills the adapter or shows the
 * empty state. A pull-to-refresh clears the adapter and posts the same request again after a
 * one-second delay. The search button opens an input dialog; confirming it writes the text into
 * the search field and reveals the delete button, which clears the field again. Load-more sends no
 * request and only marks the list finished once the adapter holds enough items.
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
import com.hjq.demo.http.api.MyTaskListApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.MyTaskListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *    desc   : 我的任务列表
 */
public final class MyTaskListFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {

    private StatusLayout statusLayout;
    private TextView searchView;
    private TextView deleteView;
    private TextView teamIndirect1View;
    private TextView teamIndirect2View;
    private TextView teamIndirectsView;
    private TextView teamIndirects2View;
    private LinearLayout searchBackground;

    public String searchKeyword = "";
    public String teamType = "0";

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;

    private MyTaskListAdapter adapter;

    public static MyTaskListFragment newInstance() {
        return new MyTaskListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mytask_fragment;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_status_hint);
        searchView = findViewById(R.id.tv_search);
        deleteView = findViewById(R.id.tv_del);

        teamIndirect1View = findViewById(R.id.tv_team_indirec1);
        searchBackground = findViewById(R.id.ll_search_bg);
        teamIndirect2View = findViewById(R.id.tv_team_indirec2);
        teamIndirectsView = findViewById(R.id.tv_team_indirecs);
        teamIndirects2View = findViewById(R.id.tv_team_indirecs2);

        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter = new MyTaskListAdapter(getAttachActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // This fragment implements OnRefreshLoadMoreListener, so onRefresh and onLoadMore below
        // receive the refresh and load-more callbacks.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // Both ids are routed to onClick below, which tells them apart by view id.
        setOnClickListener(R.id.tv_search,R.id.tv_del);
    }

    @Override
    public void initData() {
        EasyHttp.post(this).api(new MyTaskListApi())
                .request(new HttpCallback<HttpData<MyTaskListApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<MyTaskListApi.Data> data) {
                        // Returning early skips setData, so the adapter keeps whatever it already
                        // holds while the empty-state view is shown.
                        if (data.getData().getList().size() == 0) {
                            // 列表为空时显示空布局
                            MyTaskListFragment.this.showEmpty();
                            return;
                        }
                        adapter.setData(data.getData().getList());
                    }
                });
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {


    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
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
                            // The confirmed text goes to onSearch, is shown in the search field,
                            // and the delete button is made visible so the search can be cleared.
                            toast("团队搜索：" + content);
                            onSearch(content);
                            searchView.setText(content);
                            deleteView.setVisibility(View.VISIBLE);
                        }
                    })
                    .show();
        } else if (v.getId() == R.id.tv_del) {
            searchView.setText("");
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the search row
            // does not shift when it is hidden.
            deleteView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reload runs 1000 ms after the pull; the refresh header stays open until
        // loadTaskList's onEnd calls finishRefresh.
        postDelayed(this::loadTaskList, 1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer is closed first, then the no-more-data flag is set from the item count: at
        // 100 or more items, for example exactly 100, isLastPage is true and further load-more is
        // disabled.
        this.refreshLayout.finishLoadMore();

        adapter.setLastPage(adapter.getCount() >= 100);
        this.refreshLayout.setNoMoreData(adapter.isLastPage());
    }

    private void onSearch(String keyword){

    }

    private void loadTaskList(){
        // The list is emptied before the request, so it stays empty if the request fails. Unlike
        // initData, there is no empty check here, so an empty result leaves a blank list without
        // the empty-state view.
        adapter.clearData();

        EasyHttp.post(this).api(new MyTaskListApi())
                .request(new HttpCallback<HttpData<MyTaskListApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<MyTaskListApi.Data> data) {
                        adapter.setData(data.getData().getList());
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after the request finishes, whether or not onSucceed ran, so
                        // the refresh header is always closed.
                        refreshLayout.finishRefresh();
                    }
                });
    }
    /**
     * Builds 20 numbered labels starting at the current item count; with 40 items it yields
     * entries 40 to 59, because the bound is count plus 20 and the adapter does not change inside
     * the loop.
     */
    private List<String> createItems() {
        List<String> items = new ArrayList<>();
        for (int i = adapter.getCount(); i < adapter.getCount() +20; i++) {
            items.add("我是第" + i + "条目");
        }
        return items;
    }

    /**
     * Copies the team counters from a UserInfoApi response into the four text views; concatenating
     * with a string turns each value into text for setText.
     */
    private void showUserInfo(HttpData<UserInfoApi.Bean> response) {
        teamIndirect1View.setText(""+ response.getData().getIndirec1());
        teamIndirect2View.setText(""+ response.getData().getIndirec2());
        teamIndirectsView.setText(""+ response.getData().getIndirecs());
        teamIndirects2View.setText(""+ response.getData().getIndirecs());
    }
    /**
     * {@link StatusAction}
     */

    @Override
    public StatusLayout getStatusLayout() {
        // StatusAction's helpers, such as showEmpty in initData, draw their states into this
        // layout.
        return statusLayout;
    }

}
