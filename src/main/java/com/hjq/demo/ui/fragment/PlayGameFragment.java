/*
 * Shows the PlayGameApi list in a PlayGameAdapter. initData posts a single request, and on success
 * hands the reply to showList 200 ms later, where it replaces the adapter's data. Refresh and
 * load-more are wired to this fragment, but load-more is switched off and both handlers are empty,
 * so the list is only loaded by initData.
 */
package com.hjq.demo.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.PlayGameApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.PlayGameAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动游戏
 */
public final class PlayGameFragment extends TitleBarFragment<AppActivity>
                                    implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    public static PlayGameFragment newInstance() {
        return new PlayGameFragment();
    }

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;

    private PlayGameAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter = new PlayGameAdapter(getAttachActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more and auto load-more are both off, so scrolling to the end does not call
        // onLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void initData() {

        EasyHttp.post(this).api(new PlayGameApi())
                .request(new HttpCallback<HttpData<PlayGameApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<PlayGameApi.Data> data) {
                        // The lambda keeps the reply and sets it on the adapter after a 200 ms
                        // delay.
                        postDelayed(() -> showList(data), 200);
                    }
                });
    }

    private void showList(HttpData<PlayGameApi.Data> data) {
        // setData replaces whatever the adapter held before.
        adapter.setData(data.getData().getList());
    }

    /**
     * Builds 20 labels that continue numbering from the adapter's current item count. For example,
     * with 40 items it makes labels for indexes 40 to 59.
     */
    private List<String> buildSampleItems() {
        int start = adapter.getCount();
        List<String> list = new ArrayList<>();
        for(int i=start;i<start+20;i++){
            list.add("我是第"+i+"条目");
        }
        return list;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
