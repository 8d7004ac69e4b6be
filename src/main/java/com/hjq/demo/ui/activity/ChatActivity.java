/*
 * Fetches one list from ChatApi on creation and shows it in a WrapRecyclerView through
 * ChatAdapter. Pull-to-refresh and load-more are switched off, and the refresh, load-more and
 * item-click callbacks do nothing.
 */
package com.hjq.demo.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.ChatApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.ChatAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public final class ChatActivity extends AppActivity
        implements OnRefreshLoadMoreListener,
                   BaseAdapter.OnItemClickListener {

    private WrapRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private ChatAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_status_list);
        refreshLayout = findViewById(R.id.rl_status_refresh);

        adapter = new ChatAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // With both gestures disabled, the layout never triggers onRefresh or onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void initData() {
        EasyHttp.post(this).api(new ChatApi()).request(new HttpCallback<HttpData<ChatApi.Data>>(this) {

            @Override
            public void onSucceed(HttpData<ChatApi.Data> data) {
                // On success the list is applied after a 200 ms delay instead of inside the
                // callback.
                postDelayed(() -> updateList(data), 200L);
            }

            private void updateList(HttpData<ChatApi.Data> data) {
                // The adapter's contents are replaced wholesale with the list from the response.
                adapter.setData(data.getData().getList());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }
}
