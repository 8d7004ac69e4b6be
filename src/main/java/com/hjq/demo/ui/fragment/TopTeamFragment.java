package com.hjq.demo.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.k.c.b.b_2;
import c.k.c.c.d_2;
import c.k.c.i.b.l;
import c.k.e.k.a_2;
import c.l.a.b.d.a.f_2;
import c.l.a.b.d.d.h;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.TeamListApi;
import com.hjq.demo.http.api.TopTeamListApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.TopTeamListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队上测
 */
public final class TopTeamFragment extends TitleBarFragment<AppActivity>
        implements b_2, h, BaseAdapter.c_2 {

    public static TopTeamFragment newInstance() {
        return new TopTeamFragment();
    }

    private StatusLayout statusLayout;
    private TextView searchView;
    private TextView delView;
    private TextView teamIndirect1;
    private LinearLayout searchBg;
    private TextView teamIndirect2;
    private TextView teamIndirects;
    private TextView teamIndirects2;
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;

    private TopTeamListAdapter adapter;

    public String keyword="";
    /**
     * Unlike TeamListFragment, the cursor is kept as a String that starts at "0".
     */
    public String lastId="0";
    public List<TopTeamListApi.mList> teamList=new ArrayList<>();


    @Override
    public int s0() {
        return R.layout.topteam_fragment;
    }

    @Override
    public void v0() {
        statusLayout = findViewById(R.id.hl_status_hint);
        searchView = findViewById(R.id.tv_search);
        delView = findViewById(R.id.tv_del);
        teamIndirect1 = findViewById(R.id.tv_team_indirec1);
        searchBg = findViewById(R.id.ll_search_bg);
        teamIndirect2 = findViewById(R.id.tv_team_indirec2);
        teamIndirects = findViewById(R.id.tv_team_indirecs);
        teamIndirects2 = findViewById(R.id.tv_team_indirecs2);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter = new TopTeamListAdapter(q0());
        adapter.r(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.l0(false);
        refreshLayout.N(this);

        setOnClickListener(
                R.id.tv_search,
                R.id.tv_del);
    }

    @Override
    public void t0() {
        // Only the top list is requested when this fragment loads its data.
        requestTopTeamList();
    }

    private List<TopTeamListApi.mList> requestTeamList(){
        c.k.e.b_2.j(this).a(new TeamListApi().setLastId(""+lastId)).s(new a_2<HttpData<TopTeamListApi.Data>>(this) {
            @Override
            public void X(HttpData<TopTeamListApi.Data> data) {
                if (data.b().getList().size()==0){
                    // An empty page leaves lastId unchanged, so the same cursor would be sent
                    // again.
                    adapter.K(true);
                }else{
                    // Each page replaces teamList rather than adding to it.
                    teamList=data.b().getList();
                    // Here lastId is a String built by concatenation, so a last row with id 57
                    // stores "57".
                    lastId=""+data.b().getList().get(data.b().getList().size()-1).getId();
                    adapter.u(teamList);
                }
            }

        });
        return teamList;
    }

    private void requestTopTeamList(){
        c.k.e.b_2.j(this).a(new TopTeamListApi()).s(new a_2<HttpData<TopTeamListApi.Data>>(this) {
            @Override
            public void X(HttpData<TopTeamListApi.Data> data) {
                if (data.b().getList().size()==0){
                    // An empty first page goes to G() and leaves lastId at "0".
                    TopTeamFragment.this.G();
                }else{
                    // The cursor is set from the last row of the first page, and only when that
                    // page is non-empty.
                    lastId=""+data.b().getList().get(data.b().getList().size()-1).getId();
                    adapter.I(data.b().getList());
                }
            }

        });
    }

    @Override
    public void S(RecyclerView recyclerView, View itemView, int position) {
        // A tap here only shows the user code. Nothing is copied to the clipboard.
        c0("复制成功："+adapter.getItem(position).getUserCode());

    }

    /**
     * {@link h}
     */
    @Override
    public void W(@NonNull f_2 refreshLayout) {}

    @Override
    public void j0(@NonNull f_2 refreshLayout) {}

    @Override
    public StatusLayout Q() {
        return statusLayout;
    }

    private void showUserInfo(HttpData<UserInfoApi.Bean> data) {
        teamIndirect1.setText(""+data.b().getIndirec1());
        teamIndirect2.setText(data.b().getIndirec2()+"");
        teamIndirects.setText(data.b().getIndirecs()+"");
        teamIndirects2.setText(data.b().getIndirecs()+"");
    }

    @d_2
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            //团队搜索
            new l.a_2(getContext())
                    .n0("请输入手机号搜索")
                    .j0("团队搜索")
                    .g0(getString(R.string.common_cancel))
                    .w0(new l.b_2() {
                        @Override
                        public void a(BaseDialog dialog) {
                            c0("取消了");
                        }
                        @Override
                        public void b(BaseDialog dialog, String content) {
                            // The entered text is only displayed; no request is made with it.
                            c0("团队搜索：" + content);
                            searchView.setText(content);
                            delView.setVisibility(View.VISIBLE);
                        }
                    }).c0();
        }else if (view.getId() == R.id.tv_del) {
            searchView.setText("");
            // INVISIBLE keeps the delete button's layout space, so the search row does not shift.
            delView.setVisibility(View.INVISIBLE);
        }
    }
}
