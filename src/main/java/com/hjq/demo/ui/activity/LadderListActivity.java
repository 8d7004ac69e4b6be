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
import common.util.text.helpers.StringHelper;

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
import com.hjq.demo.ui.dialog.DialogListeners;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 * Lists ladder levels. Tapping the amount view of a level whose status is "1" asks for
 * confirmation, then submits a climb for that level.
 */
public final class LadderListActivity extends AppActivity implements StatusAction, h,
        BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    private WrapRecyclerView recyclerView;
    private StatusLayout statusLayout;
    private LadderListAdapter adapter;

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
        adapter = new LadderListAdapter(getContext());
        // Only this child id reaches onChildClick; any other id falls into the default branch.
        adapter.setOnChildClickListener(R.id.tv_pea_amount,this);


        recyclerView.setAdapter(adapter);


        titleBar.p().setTypeface(font);
        titleBar.M(false);


        // getStringExtra returns null when the extra is absent, so these fields can end up null
        // instead of their empty defaults.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");


        titleBar.g0("爬天梯");


        titleBar.X("天梯记录");
        titleBar.Y(R.color.white);

        titleBar.l().setOnClickListener(v -> {
            // 发送 Intent 到目标 Activity
            startActivity(LadderRecordsListActivity.class);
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
                .a(new LadderListApi())
                .s(new a_2<HttpData<LadderListApi.Data>>(this) {

                    @Override
                    public void X(HttpData<LadderListApi.Data> data) {

                        // An empty list shows the empty state and leaves the adapter's current
                        // items as they are. Only a non-empty list replaces them.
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
                .setMessage("正在爬第天梯")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DialogListeners.DialogListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        k.u("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Adapter positions start at 0 but levels start at 1, so position 0
                        // submits level "1".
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

        switch (childView.getId()) {
            case R.id.tv_pea_amount:

                // Only the exact string "1" allows a climb. Any other status, null included, does
                // nothing, because "1".equals(null) is false.
                if ("1".equals(adapter.getItem(position).getStatus())) {
                    showClimbConfirm(position);
                    adapter.notifyItemChanged(position);
                }
                break;
            default:
                break;
        }

    }

    private void showClimbConfirm(int position) {
        new DialogListeners.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage(StringHelper.newBuilder("正在爬第").append(position + 1).append("阶天梯").toString())
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DialogListeners.DialogListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        k.u("取消");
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
        return statusLayout;
    }

    /**
     * level is sent exactly as given. Callers pass the 1-based level as a string.
     */
    public void climbLadder(String level) {
        b_2.j(this)
                .a(new LadderBetApi().setLevel(level))
                .s(new a_2<HttpData<LadderBetApi.Data>>(this) {

                    @Override
                    public void X(HttpData<LadderBetApi.Data> data) {
                        k.u(data.getMessage());
                        // The list is reloaded after every successful submit, so item statuses
                        // follow the server's latest state.
                        loadData();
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
