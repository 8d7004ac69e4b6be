package com.hjq.demo.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.EmptyActivity;
import com.hjq.demo.ui.adapter.TeamListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 团队列表
 */
public final class TeamListFragment extends TitleBarFragment<AppActivity>
        implements b_2, h, BaseAdapter.c_2 {

    public static TeamListFragment newInstance() {
        return new TeamListFragment();
    }

    private StatusLayout statusLayout;
    private TextView searchView;
    private TextView teamAllView;
    private TextView delView;//删除
    private TextView teamIndirect1;
    private LinearLayout searchBg;
    private TextView teamIndirect2;
    private TextView teamIndirects;
    private TextView teamIndirects2;
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;

    private TeamListAdapter adapter;

    public String keyword="";
    /**
     * The int cursor is sent as a string, so the first request carries "0".
     */
    private int lastId=0;
    public List<TeamListApi.mList> teamList=new ArrayList<>();

    @Override
    public int s0() {
        return R.layout.teamlist_fragment;
    }

    @Override
    public void v0() {
        statusLayout = findViewById(R.id.hl_status_hint);
        searchView = findViewById(R.id.tv_search);
        teamAllView = findViewById(R.id.tv_team_all);
        delView = findViewById(R.id.tv_del);
        teamIndirect1 = findViewById(R.id.tv_team_indirec1);
        searchBg = findViewById(R.id.ll_search_bg);
        teamIndirect2 = findViewById(R.id.tv_team_indirec2);
        teamIndirects = findViewById(R.id.tv_team_indirecs);
        teamIndirects2 = findViewById(R.id.tv_team_indirecs2);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter = new TeamListAdapter(q0());
        adapter.r(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.N(this);
        refreshLayout.H(true);
        setOnClickListener(
                R.id.tv_search,
                R.id.tv_del);
    }

    @Override
    public void t0() {
        //首次请求团队，没有数据时显示空状态
        c.k.e.b_2.j(this).a(new TeamListApi().setLastId(""+lastId)).s(new a_2<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void X(HttpData<TeamListApi.Data> data) {
                // An empty first page leaves lastId at 0 and goes to G() instead of filling the
                // adapter.
                if (data.b().getList().size()==0){
                    TeamListFragment.this.G();
                }else{
                    // The next page's cursor is the id of the last row received. A page ending
                    // with id 57 makes the next request send "57". This runs only when the list is
                    // non-empty, so get(size-1) never sees an empty list.
                    lastId=data.b().getList().get(data.b().getList().size()-1).getId();
                    adapter.I(data.b().getList());
                }
            }

        });
        // User info is requested right after the first page request is issued, not from its
        // callback, so the two replies arrive independently.
        requestUserInfo();
    }
    //请求团队 加载更多
    private List<TeamListApi.mList> requestTeamList(){
        c.k.e.b_2.j(this).a(new TeamListApi().setLastId(""+lastId)).s(new a_2<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void X(HttpData<TeamListApi.Data> data) {
                if (data.b().getList().size()==0){
                    // An empty page leaves lastId unchanged, so a later load-more sends the same
                    // cursor again.
                    adapter.K(true);
                }else{
                    // teamList is replaced by each page, not appended to, so it holds only the
                    // latest page.
                    teamList=data.b().getList();
                    lastId=data.b().getList().get(data.b().getList().size()-1).getId();
                    adapter.u(teamList);
                }
            }

        });
        return teamList;
    }

    //点击item 复制邀请码
    @Override
    public void S(RecyclerView recyclerView, View itemView, int position) {
        // The toast and the clipboard both use the user code of the row at the tapped position.
        c0("复制成功："+adapter.getItem(position).getUserCode());
       copyToClipboard(adapter.getItem(position).getUserCode(),getContext());
    }

    /**
     * This needs a non-null context. "Copied Text" is only the clip label; the value placed on the
     * clipboard is text.
     */
    public static void copyToClipboard(String text,Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * {@link h}
     */
    //刷新
    @Override
    public void W(@NonNull f_2 refreshLayout) {
        m0(this::refreshTeams, 1000);
    }
    //加载更多
    @Override
    public void j0(@NonNull f_2 refreshLayout) {
        m0(this::loadMoreTeams, 1000);
    }

    @Override
    public StatusLayout Q() {
        return statusLayout;
    }

//接者显示数据
    private void showUserInfo(HttpData<UserInfoApi.Bean> data) {
        // Concatenating with "" makes each argument a String, so setText never takes the int
        // resource-id overload.
        teamIndirect1.setText(""+data.b().getIndirec1Active());
        teamIndirect2.setText(data.b().getIndirec2Active()+"");
        teamIndirects.setText(data.b().getIndirecsActive()+"");
        teamAllView.setText(""+data.b().getIndirecs()+"");
    }

    /**
     * {@link View.OnClickListener}
     *
     * @param view                  被点击的控件对象
     */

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
                    c0("团队搜索：" + content);
                    // The typed content goes to requestSearch only through searchDelayed, not
                    // directly from the dialog.
                    searchDelayed(content);
                    searchView.setText(content);
                    // The delete button is shown only after a search is submitted. tv_del hides it
                    // with INVISIBLE, which keeps its layout space.
                    delView.setVisibility(View.VISIBLE);
                        }
                    }).c0();
        }else if (view.getId() == R.id.tv_del) {
            //删除
            searchView.setText("");
            delView.setVisibility(View.INVISIBLE);
        }
    }

    //    搜索1  延迟后搜索
    private void searchDelayed( String keyword) {
        m0(()-> requestSearch(keyword), 200);
    }

    //    搜索2 搜索接口
    private void requestSearch(String keyword) {
        adapter.x();
       // Search sends only the phone text and no lastId, so the paging cursor plays no part in the
       // results.
       c.k.e.b_2.j(this).a(new TeamListApi().setPhone(keyword)).s(new a_2<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void X(HttpData<TeamListApi.Data> data) {
                adapter.I(data.b().getList());
            }

        });
        refreshLayout.t();
    }

    //    刷新数据
    private void refreshTeams() {
        adapter.x();
        // Refresh builds TeamListApi without setLastId or setPhone, and it does not touch the
        // lastId field.
        c.k.e.b_2.j(this).a(new TeamListApi()).s(new a_2<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void X(HttpData<TeamListApi.Data> data) {
                adapter.I(data.b().getList());
            }

        });
        refreshLayout.t();
    }

    //加载更多
    private void loadMoreTeams(){
        requestTeamList();//加载数据
        refreshLayout.X();
        refreshLayout.b(adapter.E());
    }

    //用户信息
    private void requestUserInfo() {
        c.k.e.b_2.j(this).a(new UserInfoApi()).s(new a_2<HttpData<UserInfoApi.Bean>>(this) {
            @Override
            public void X(HttpData<UserInfoApi.Bean> data) {
                showUserInfo(data);
            }

            @Override
            public void z0(Exception e) {
                // On failure super.z0 runs first, then EmptyActivity::start is passed to m0 with
                // 1000.
                super.z0(e);
                // 延迟加载
                TeamListFragment.this.m0(EmptyActivity::start, 1000);
            }
        });
    }
}
