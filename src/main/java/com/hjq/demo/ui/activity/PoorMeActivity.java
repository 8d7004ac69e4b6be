package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.k.e.b_2;
import c.k.e.k.a_2;
import c.k.e.m.k;
import c.l.a.b.d.a.f_2;
import c.l.a.b.d.d.h;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.PoorExchangeListApi;
import com.hjq.demo.http.api.PoorMeListApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.PoorMeAdapter;
import com.hjq.demo.ui.dialog.DialogListeners;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 * Lists PoorMeListApi entries and shows the ratio from UserInfoApi as a percentage. Tapping an
 * item asks for confirmation before calling PoorExchangeListApi.
 */
public final class PoorMeActivity extends AppActivity
        implements StatusAction, h,
        BaseAdapter.OnItemClickListener {
    private StatusLayout statusLayout;

    private TextView titleView;
    private PoorMeAdapter adapter;
    private WrapRecyclerView recyclerView;
    /**
     * Replaced by getIntent() in initView before any extra is read.
     */
    public Intent intent = new Intent();
    /**
     * type and title come from the "peaType" and "peaTitle" extras. getStringExtra returns null
     * when an extra is absent, so these may become null.
     */
    public String type = "";
    public String title = "";
    public double ratio;
    public TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.poor_me_activity;
    }

    @Override
    public void initData() {
        //请求用户信息
        requestUserInfo();
        //请求我的减免池列表
        k poorMeListApi = b_2.j(this).a(new PoorMeListApi());
        poorMeListApi.s(new a_2<HttpData<PoorMeListApi.Data>>(this) {
            @Override
            public void X(HttpData<PoorMeListApi.Data> data) {
                // An empty list is treated as no data. showEmpty() is called and setData is
                // skipped.
                if (data.getData().getList().size() == 0) {
                    //返回空列表认为是无数据
                    showEmpty();
                } else {
                    adapter.setData(data.getData().getList());
                }

            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();
        statusLayout = findViewById(R.id.hl_status_hint);

        Typeface tide = ResourcesCompat.getFont(this, R.font.blackbody);//利用getFont获取字体;

        titleBar = findViewById(R.id.tv_pea_title);
        recyclerView = findViewById(R.id.rv_status_list);
        titleView = findViewById(R.id.tv_title);

        // adapter and titleView are assigned in initView and used later inside the request
        // callbacks started from initData.
        adapter = new PoorMeAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        titleBar.p().setTypeface(tide);//设置字体
        titleBar.M(false);

        type = intent.getStringExtra("peaType");
        title = intent.getStringExtra("peaTitle");

        titleBar.g0("灵石手续费奖池");
        titleBar.l().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LadderRecordsListActivity.class);
            }
        });
        titleBar.e0(tide, R.style.HorizontalLineStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void requestUserInfo() {
        k userInfoApi = b_2.j(this).a(new UserInfoApi());
        userInfoApi.s(new a_2<HttpData<UserInfoApi.Bean>>(this) {
            @Override
            public void X(HttpData<UserInfoApi.Bean> data) {
                ratio = data.getData().getRatio();
                // Shown as a percentage through double concatenation, e.g. ratio 0.25 gives
                // "25.0%".
                titleView.setText((ratio * 100) + "%");
            }

            @Override
            public void z0(Exception e) {
                super.z0(e);
            }
        });
    }

    public void requestExchange(String id) {
        PoorExchangeListApi pearListApi = new PoorExchangeListApi().setId(id);
        k postRequest = b_2.j(this).a(pearListApi);

        postRequest.s(new a_2<HttpData<PoorExchangeListApi.Data>>(this) {
            @Override
            public void X(HttpData<PoorExchangeListApi.Data> data) {
                c.k.h.k.u(data.getMessage());
                // After an exchange, initData is re-run so both the user ratio and the list are
                // requested again.
                initData();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * W and j0 are required by h and do nothing here.
     */
    @Override
    public void W(@NonNull f_2 refreshLayout) {

    }

    @Override
    public void j0(@NonNull f_2 refreshLayout) {

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, final int position) {

        new DialogListeners.Builder(this.getActivity())
                .setTitle("温馨提示")
                .setMessage("是否激活当前等级")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DialogListeners.DialogListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        c.k.h.k.u("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The id is taken from the clicked position's level and turned into a
                        // String with + "". position is final so the dialog listener can capture
                        // it.
                        requestExchange(adapter.getData().get(position).getLevel().getId() + "");

                    }
                })
                .show();
    }

}
