package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.l.a.b.d.a.f_2;
import c.l.a.b.d.d.h;
import core.kit.app.action.StatusAction;
import core.kit.app.ui.dialog.DialogListeners;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.LadderBetApi;
import com.hjq.demo.http.api.MyFudaiRecordsApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.MyFudaiRecordsListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 * Record list. Tapping a row asks for confirmation before placing a ladder bet.
 */
public final class TcqRecordsListActivity extends AppActivity
        implements StatusAction,
        h,
        BaseAdapter.c_2 {
    private StatusLayout statusLayout;
    public TitleBar titleBar;
    private MyFudaiRecordsListAdapter adapter;
    public Intent intent = new Intent();
    public String peaType = "";
    public String peaTitle = "";
    private WrapRecyclerView recyclerView;

    @Override
    public int J0() {
        return R.layout.my_fudai_list_activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void O0() {
        intent = getIntent();
        statusLayout = findViewById(R.id.hl_status_hint);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);

        recyclerView = findViewById(R.id.rv_status_list);
        adapter = new MyFudaiRecordsListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        titleBar.p().setTypeface(typeface);
        titleBar.M(false);

        // A missing extra gives null and replaces the empty-string defaults.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");

        titleBar.g0("灵石探测器记录");
        titleBar.Y(R.color.white);
        titleBar.l().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c.k.h.k.u("0000");
            }
        });

        titleBar.e0(typeface, R.style.HorizontalLineStyle);
    }

    @Override
    public void L0() {

        c.k.e.b_2.j(this)
                .a(new MyFudaiRecordsApi())
                .s(new c.k.e.k.a_2<HttpData<MyFudaiRecordsApi.Data>>(this) {
                    @Override
                    public void X(HttpData<MyFudaiRecordsApi.Data> data) {
                        // An empty list shows the empty state without touching the adapter's data.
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
    public void S(RecyclerView recyclerView, View itemView, int position) {

        // The dialog captures this position value, so confirming uses the row that was tapped.
        new DialogListeners.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("是否选择购买")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DialogListeners.DialogListener() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        c.k.h.k.u("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The row index is sent as the level, so row 0 sends "0". The level
                        // follows list order, not any field of the record.
                        placeLadderBet(position+"");
                    }
                })
                .c0();
    }

    public void placeLadderBet(String level) {
        c.k.e.b_2.j(this)
                .a(new LadderBetApi().setLevel(level))
                .s(new c.k.e.k.a_2<HttpData<LadderBetApi.Data>>(this) {
                    @Override
                    public void X(HttpData<LadderBetApi.Data> data) {
                        // Only a successful response shows the server's message.
                        c.k.h.k.u(data.getMessage());
                    }
                });
    }



    @Override
    public void W(@NonNull f_2 refreshLayout) {

    }

    @Override
    public void j0(@NonNull f_2 refreshLayout) {

    }
}
