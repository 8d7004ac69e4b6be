package com.hjq.demo.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.k.e.b_2;
import c.l.a.b.d.a.f_2;
import c.l.a.b.d.d.h;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.ChatApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.ChatAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Loads the list once in initData. The refresh, load-more and item-click callbacks do nothing.
 */
public final class ChatActivity extends AppActivity
        implements h,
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
        // These ids must exist in chat_activity, or the fields stay null.
        recyclerView = findViewById(R.id.rv_status_list);
        refreshLayout = findViewById(R.id.rl_status_refresh);

        adapter = new ChatAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.H(false);
        refreshLayout.l0(false);

    }

    @Override
    public void initData() {
        b_2.j(this).a(new ChatApi()).s(new c.k.e.k.a_2<HttpData<ChatApi.Data>>(this) {

            @Override
            public void X(HttpData<ChatApi.Data> data) {
                // The list is filled 200 ms after the response arrives.
                postDelayed(() -> updateList(data), 200L);
            }

            private void updateList(HttpData<ChatApi.Data> data) {
                adapter.setData(data.getData().getList());
            }
        });
    }

    @Override
    public void W(@NonNull f_2 refreshLayout) {
    }


    @Override
    public void j0(@NonNull f_2 refreshLayout) {
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }
}
