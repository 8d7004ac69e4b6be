package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.k.e.b_2;
import c.l.a.b.d.a.f_2;
import c.l.a.b.d.d.h;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.BetRecordsApi;
import com.hjq.demo.http.api.LadderBetApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.BetRecordsListAdapter;
import com.hjq.demo.ui.dialog.DialogListeners;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 * Lists records from BetRecordsApi. Confirming a tapped item calls LadderBetApi with the item's
 * position as the level.
 */
public final class  BetRecordsListActivity extends AppActivity implements StatusAction, h, BaseAdapter.OnItemClickListener{

    private StatusLayout statusLayout;
    private WrapRecyclerView recyclerView;
    private BetRecordsListAdapter adapter;

    public Intent intent = new Intent();
    public TitleBar titleBar;
    public String peaType = "";
    public String peaTitle = "";

    @Override
    public int getLayoutId() {
        // Same layout as BetListActivity, so the same view ids must exist in it.
        return R.layout.announce_activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();

        statusLayout = findViewById(R.id.hl_status_hint);
        Typeface commonTypeface = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter = new BetRecordsListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        titleBar.p().setTypeface(commonTypeface);
        titleBar.M(false);
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");
        titleBar.g0("我的倍投记录");
        titleBar.Y(R.color.white);

        titleBar.l().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c.k.h.k.u( "0000");
            }
        });

        titleBar.e0(commonTypeface, R.style.HorizontalLineStyle);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initData() {
        ((c.k.e.m.k) b_2.j(this)
                .a(new BetRecordsApi()))
                .s(new c.k.e.k.a_2<HttpData<BetRecordsApi.Data>>(this) {

                    @Override
                    public void X(HttpData<BetRecordsApi.Data> data) {
                        // An empty list shows the empty state. Otherwise the whole list replaces
                        // the adapter's data.
                        if (data.getData().getList().size()==0){
                            showEmpty();
                        }else{
                            getAdapter(BetRecordsListActivity.this).setData(data.getData().getList());

                        }
                    }
                });
    }

    public static BetRecordsListAdapter getAdapter(BetRecordsListActivity activity){
        return activity.adapter;
    }

    @Override
    public void W(@NonNull f_2 refreshLayout) {

    }

    @Override
    public void j0(@NonNull f_2 refreshLayout) {

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        DialogListeners.Builder builder = new DialogListeners.Builder(getActivity());
        builder.setTitle("温馨提示")
                .setMessage("是否选择购买")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DialogListeners.DialogListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancelling only shows a message; no request is sent.
                        c.k.h.k.u("取消");
                    }
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The position becomes the level string, so the first item sends "0". No
                        // field from the record data is used.
                        String betId = position+"";
                        ladderBet(betId);

                    }

                }).show();

    }

    /**
     * level holds the position string built in onConfirm and is passed to LadderBetApi unchanged.
     */
    public void ladderBet(String level) {
        ((c.k.e.m.k) b_2.j(this)
                .a(new LadderBetApi().setLevel(level)))
                .s(new c.k.e.k.a_2<HttpData<LadderBetApi.Data>>(this) {

                    @Override
                    public void X(HttpData<LadderBetApi.Data> data) {
                        // Whatever message the server returns is shown as is.
                        c.k.h.k.u(data.getMessage());
                    }
                });
    }
}
