package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.k.e.b_2;
import c.k.e.k.a_2;
import c.k.h.k;
import c.l.a.b.d.a.f_2;
import c.l.a.b.d.d.h;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.LadderBetApi;
import com.hjq.demo.http.api.LadderRecordsApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.LadderRecordsListAdapter;
import com.hjq.demo.ui.dialog.DialogListeners;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 * Lists the user's ladder records. Tapping a row asks for confirmation, then submits a bet through
 * LadderBetApi.
 */
public final class LadderRecordsListActivity extends AppActivity implements StatusAction, h,
        BaseAdapter.OnItemClickListener {

    private WrapRecyclerView recyclerView;
    private StatusLayout statusLayout;
    private LadderRecordsListAdapter adapter;

    /**
     * Holds an empty Intent until initView replaces it with getIntent().
     */
    public Intent intent = new Intent();
    public TitleBar titleBar;

    public String peaType = "";
    public String peaTitle = "";


    @Override
    public int getLayoutId() {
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
        adapter = new LadderRecordsListAdapter(getContext());


        recyclerView.setAdapter(adapter);


        titleBar.p().setTypeface(font);
        titleBar.M(false);


        // getStringExtra returns null for a missing extra, which overwrites the empty-string
        // defaults.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");


        titleBar.g0("我的天梯记录");

        titleBar.Y(R.color.white);

        titleBar.l().setOnClickListener(v -> {
            k.u("0000");
        });

        titleBar.e0(font, R.style.HorizontalLineStyle);
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        // 发起网络请求
        b_2.j(this)
                .a(new LadderRecordsApi())
                .s(new a_2<HttpData<LadderRecordsApi.Data>>(this) {

                    @Override
                    public void X(HttpData<LadderRecordsApi.Data> data) {

                        // An empty list shows the empty state without clearing the adapter. Only a
                        // non-empty list replaces its items.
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

        new DialogListeners.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("是否要激活灵石探测器")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DialogListeners.DialogListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        k.u("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The adapter position is sent unchanged, with no +1, so the first row
                        // submits "0".
                        submitLadderBet(position+"");
                    }
                })
                .show();

    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    public void submitLadderBet(String level) {
        b_2.j(this)
                .a(new LadderBetApi().setLevel(level))
                .s(new a_2<HttpData<LadderBetApi.Data>>(this) {

                    @Override
                    public void X(HttpData<LadderBetApi.Data> data) {
                        // Only the server message is shown; the records list is not reloaded after
                        // the bet.
                        k.u(data.getMessage());
                    }
                });
    }

    @Override
    public void j0(@NonNull f_2 refreshLayout) {

    }

    @Override
    public void W(@NonNull f_2 refreshLayout) {

    }
}
