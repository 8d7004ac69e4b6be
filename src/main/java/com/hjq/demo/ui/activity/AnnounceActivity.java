/*
 * Shows a list fetched once from AnnouncementApi, falling back to the StatusLayout empty state
 * when the list is empty. initView must run before initData because the success callback fills the
 * adapter created there. The title bar gets the bundled blackbody font, a fixed title and a hidden
 * left view.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import com.hjq.bar.TitleBar;
import com.hjq.demo.R;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.AnnouncementApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.AnnounceListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;

public final class AnnounceActivity extends AppActivity implements StatusAction {

    private StatusLayout statusLayout;
    private WrapRecyclerView recyclerView;
    private AnnounceListAdapter adapter;

    public Intent intent = new Intent();
    public TitleBar titleBar;
    public String peaType = "";
    public String peaTitle = "";

    @Override
    public int getLayoutId() {
        return R.layout.gonggao_activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();

        // Kept for getStatusLayout, the hook through which this class implements StatusAction and
        // on which showEmpty relies.
        statusLayout = findViewById(R.id.hl_status_hint);
        Typeface commonTypeface = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter = new AnnounceListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        titleBar.getTitleView().setTypeface(commonTypeface);
        titleBar.setLeftVisible(false);
        // getStringExtra returns null when the launching intent lacks these extras, so both fields
        // may end up null.
        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");
        titleBar.setTitle("示例公告");
        titleBar.setTitleColor(R.color.white);

        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show( "0000");
            }
        });

        titleBar.setTitleStyle(commonTypeface, R.style.HorizontalLineStyle);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initData() {
        // One POST with no paging parameters, so the whole list arrives in a single response and
        // replaces the adapter contents through setData.
        EasyHttp.post(this)
                .api(new AnnouncementApi())
                .request(new HttpCallback<HttpData<AnnouncementApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<AnnouncementApi.Data> data) {
                        // Assumes data.getData() and its list are non-null; an empty list shows
                        // the empty view and leaves the adapter untouched.
                        if (data.getData().getList().size()==0){
                            showEmpty();
                        }else{
                            getAdapter(AnnounceActivity.this).setData(data.getData().getList());

                        }
                    }
                });
    }

    /**
     * Static accessor so the anonymous callback can reach this activity's adapter through the
     * outer instance.
     */
    public static AnnounceListAdapter getAdapter(AnnounceActivity activity){
        return activity.adapter;
    }

}
