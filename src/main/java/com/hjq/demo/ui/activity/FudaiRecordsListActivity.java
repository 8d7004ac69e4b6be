package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.k.h.k;
import c.l.a.b.d.a.f_2;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.LadderBetApi;
import com.hjq.demo.http.api.MyFudaiRecordsApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.MyFudaiRecordsListAdapter;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

/**
 * Lists the user's fudai records. The list is requested once, from L0; the refresh callbacks below
 * leave it unchanged.
 */
public final class FudaiRecordsListActivity extends AppActivity
        implements StatusAction, c.l.a.b.d.d.h, BaseAdapter.c_2 {
    public Intent intent = new Intent();
    public String peaType = "";
    public String peaTitle = "";
    private MyFudaiRecordsListAdapter adapter;
    private StatusLayout statusLayout;
    private  WrapRecyclerView listView;
    public TitleBar titleBar;
    @Override
    public int J0() {
        return R.layout.my_fudai_list_activity;
    }

    @Override
    public StatusLayout getStatusLayout() {
        // 返回一个 StatusLayout 对象就可以自动帮你管理状态
        return statusLayout;
    }

    /**
     * 初始化控件
     */
    @Override
    @SuppressLint("WrongConstant")
    public void O0() {
        // This replaces the field's initial empty Intent with the launching intent, so the extras
        // below come from the caller.
        intent = getIntent();
        statusLayout = (StatusLayout) findViewById(R.id.hl_status_hint);
        Typeface blackbody = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = (TitleBar) findViewById(R.id.tv_pea_title);
        listView = (WrapRecyclerView) findViewById(R.id.rv_status_list);
        adapter = new MyFudaiRecordsListAdapter(getContext());
        listView.setAdapter(adapter);
        titleBar.p().setTypeface(blackbody);
        titleBar.M(false);
        // These extras are null when the caller does not pass them. The title text set below does
        // not depend on them.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");
        titleBar.g0("灵石福袋转赠记录");

        titleBar.Y(R.color.white);
        titleBar.l().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                k.u("0000");
            }
        });
        titleBar.e0(blackbody, R.style.HorizontalLineStyle);
    }

    /**
     * 初始化数据
     */
    @Override
    public void L0() {
        c.k.e.b_2.j(this).a(new MyFudaiRecordsApi())
                .s(new c.k.e.k.a_2<HttpData<MyFudaiRecordsApi.Data>>(this) {

                    @Override
                    public void X(HttpData<MyFudaiRecordsApi.Data> data) {
                        // An empty list shows the empty state and leaves the adapter untouched.
                        // Only a non-empty list is handed to the adapter.
                        if (data.getData().getList().size() == 0) {
                            showEmpty();
                        } else {
                            adapter.setData(data.getData().getList());
                        }

                    }

                });
    }

    /**
     * {@link c.l.a.b.d.d.h}
     */
    @Override
    public void W(@NonNull f_2 refreshLayout) {

    }

    /**
     * Intentionally empty, like the callback above.
     */
    @Override
    public void j0(@NonNull f_2 refreshLayout) {



    }

    /**
     * {@link BaseAdapter.c_2}
     *
     * @param recyclerView RecyclerView对象
     * @param itemView     被点击的条目对象
     * @param position     被点击的条目位置
     */
    @Override
    public void S(RecyclerView recyclerView, View itemView, int position) {

        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("是否选择购买")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        k.u("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The zero-based row position is sent as the level string. For example,
                        // tapping the third row sends "2".
                        submitGift(position + "");
                    }
                })
                .c0();


    }

    /**
     * Sends the level exactly as given, with no range check here. Only the success response is
     * handled, and its message is passed to k.u.
     */
    public void submitGift(String level) {
        c.k.e.b_2.j(this).a(new LadderBetApi().setLevel(level))
                .s(new c.k.e.k.a_2<HttpData<LadderBetApi.Data>>(this) {

                    @Override
                    public void X(HttpData<LadderBetApi.Data> data) {
                        k.u(data.getMessage());
                    }

                });
    }

}
