/*
 * Shows the user's team as a list paged by a numeric lastId cursor, with refresh, load more, a
 * phone-number search and tap-to-copy of a member's user code. initData loads the first page and
 * the header counts from UserInfoApi. After a 1000 ms delay, onLoadMore reaches requestTeamList,
 * which sends lastId and keyword and appends the rows, while onRefresh reaches refreshTeams, which
 * clears the adapter and reloads the first page. Confirming the search dialog sets keyword through
 * searchDelayed and requestSearch, and the delete button clears it and refreshes. keyword and
 * lastId are shared by all these requests, and each list callback that gets rows moves lastId to
 * the id of the last row.
 */
package com.hjq.demo.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.action.StatusAction;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.ui.dialog.InputDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.TeamListApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.TeamListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *    desc   : 团队列表
 */
public final class TeamListFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    /**
     * Takes no arguments; views and data are set up later in initView and initData.
     */
    public static TeamListFragment newInstance() {
        return new TeamListFragment();
    }

    private StatusLayout statusLayout;
    private TextView searchView;
    private TextView teamAllView;
    /**
     * Clear-search button: made visible when a search is confirmed and INVISIBLE again when
     * tapped.
     */
    private TextView delView;//删除
    private TextView teamIndirect1;
    private LinearLayout searchBg;
    private TextView teamIndirect2;
    private TextView teamIndirects;
    private TextView teamIndirects2;
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;

    /**
     * Filled with setData by the first load, a refresh or a search, and appended to with addData
     * by load more; its last-page flag feeds setNoMoreData.
     */
    private TeamListAdapter adapter;

    /**
     * The phone a search asked for, sent again by refresh and load-more; null while no search is on.
     */
    public String keyword;
    /**
     * Cursor sent as a string; it holds the id of the last row shown, so if a page ends with id
     * 57, the next load more sends "57".
     */
    private int lastId=0;
    /**
     * Holds the most recent page appended by load more, and is what requestTeamList returns.
     */
    public List<TeamListApi.mList> teamList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.teamlist_fragment;
    }

    @Override
    public void initView() {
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

        // The adapter is built on the attached activity and reports row taps to onItemClick here.
        adapter = new TeamListAdapter(getAttachActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh and load-more both report to this fragment, which starts each request
        // after a delay.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        // Taps on the search field and on the delete button both go to onClick.
        setOnClickListener(
                R.id.tv_search,
                R.id.tv_del);
    }

    @Override
    public void initData() {
        //首次请求团队，没有数据时显示空状态
        EasyHttp.post(this).api(new TeamListApi().setLastId(""+lastId)).request(new HttpCallback<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<TeamListApi.Data> data) {
                // An empty first page leaves lastId at 0 and goes to showEmpty() instead of filling the
                // adapter.
                if (data.getData().getList().size()==0){
                    TeamListFragment.this.showEmpty();
                }else{
                    // Example: a page whose last row has id 57 sets lastId to 57, and the next
                    // load more asks for rows after that.
                    lastId=data.getData().getList().get(data.getData().getList().size()-1).getId();
                    adapter.setData(data.getData().getList());
                }
            }

        });
        // The header counts are requested on their own, alongside the list, and are written by
        // showUserInfo.
        requestUserInfo();
    }
    //请求团队 加载更多
    private List<TeamListApi.mList> requestTeamList(){
        // Sends the current cursor and the search phone, which is null when no search is on, so
        // one method pages both the full team and a search.
        EasyHttp.post(this).api(new TeamListApi().setLastId(""+lastId).setPhone(keyword)).request(new HttpCallback<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<TeamListApi.Data> data) {
                if (data.getData().getList().size()==0){
                    // An empty page marks the adapter as finished; onEnd then turns that flag into
                    // the footer's no-more-data state, so the footer stops offering more.
                    adapter.setLastPage(true);
                }else{
                    teamList=data.getData().getList();
                    lastId=data.getData().getList().get(data.getData().getList().size()-1).getId();
                    adapter.addData(teamList);
                }
            }

            @Override
            public void onEnd(Call call) {
                // Closes the load-more footer first, then syncs its no-more-data state with the
                // adapter's last-page flag.
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(adapter.isLastPage());
            }
        });
        return teamList;
    }

    //点击item 复制邀请码
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The tapped row's user code is shown in a toast and then copied.
        toast("复制成功："+adapter.getItem(position).getUserCode());
       copyToClipboard(adapter.getItem(position).getUserCode(),getContext());
    }

    /**
     * Static so TopTeamFragment can reuse it. It puts the text on the system clipboard as a
     * plain-text clip labelled "Copied Text", replacing whatever clip was there. context must be
     * non-null, because getSystemService is called on it.
     */
    public static void copyToClipboard(String text,Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */
    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The header keeps spinning through the 1000 ms delay until refreshTeams calls
        // finishRefresh in its onEnd.
        postDelayed(this::refreshTeams, 1000);
    }
    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer stays busy until requestTeamList's onEnd calls finishLoadMore.
        postDelayed(this::loadMoreTeams, 1000);
    }

    @Override
    public StatusLayout getStatusLayout() {
        // StatusAction uses this layout for showEmpty and the other status views.
        return statusLayout;
    }

//接者显示数据
    private void showUserInfo(HttpData<UserInfoApi.Bean> data) {
        // Joining with "" turns each value into a String, so setText shows it as text; an int
        // passed alone would go to setText(int) and be read as a resource id.
        teamIndirect1.setText(""+data.getData().getIndirec1Active());
        teamIndirect2.setText(data.getData().getIndirec2Active()+"");
        teamIndirects.setText(data.getData().getIndirecsActive()+"");
        // The total indirecs count goes in the team-all view, next to the three active counts.
        teamAllView.setText(""+data.getData().getIndirecs()+"");
    }

    /**
     * {@link View.OnClickListener}
     *
     * @param view                  被点击的控件对象
     */

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            //团队搜索
            new InputDialog.Builder(getContext())
                    .setTitle("请输入手机号搜索")
                    .setHint("团队搜索")
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new InputDialog.OnListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast("取消了");
                        }
                        @Override
                        public void onConfirm(BaseDialog dialog, String content) {
                    toast("团队搜索：" + content);
                    // keyword is not set here: searchDelayed stores it in requestSearch 200 ms
                    // later, and the label and delete button are updated meanwhile.
                    searchDelayed(content);
                    searchView.setText(content);
                    delView.setVisibility(View.VISIBLE);
                        }
                    }).show();
        }else if (view.getId() == R.id.tv_del) {
            //删除
            searchView.setText("");
            // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
            delView.setVisibility(View.INVISIBLE);
            // 清除搜索后回到整个团队的第一页
            keyword = null;
            // With keyword null, refreshTeams asks for the unfiltered first page.
            refreshTeams();
        }
    }

    //    搜索1  延迟后搜索
    private void searchDelayed( String keyword) {
        // The keyword parameter shadows the field; the field is only assigned inside
        // requestSearch.
        postDelayed(()-> requestSearch(keyword), 200);
    }

    //    搜索2 搜索接口
    private void requestSearch(String keyword) {
        // Stored before the request, so a later refresh or load more filters by the same phone.
        // The adapter is cleared before any response, so the old rows are gone even if the call
        // fails.
        this.keyword = keyword;
        adapter.clearData();
       // Search sends only the phone text and no lastId (its first page), and restarts the lastId
       // cursor from its results, so load-more pages on through the same search.
       EasyHttp.post(this).api(new TeamListApi().setPhone(keyword)).request(new HttpCallback<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<TeamListApi.Data> data) {
                adapter.setData(data.getData().getList());
                // Clears a last-page flag left by an earlier empty page, so load more works again
                // for the new results.
                adapter.setLastPage(false);
                // Example: results ending with id 42 set lastId to 42; an empty result resets it
                // to 0.
                lastId = data.getData().getList().isEmpty() ? 0 : data.getData().getList().get(data.getData().getList().size() - 1).getId();
            }

        });
        // The refresh header is closed as soon as the request is posted, not in a callback.
        refreshLayout.finishRefresh();
    }

    //    刷新数据
    private void refreshTeams() {
        // Rows are removed right away, before the response arrives.
        adapter.clearData();
        // Refresh builds TeamListApi without setLastId (the first page), with the phone of a search
        // still on, and restarts the lastId cursor from that page.
        EasyHttp.post(this).api(new TeamListApi().setPhone(keyword)).request(new HttpCallback<HttpData<TeamListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<TeamListApi.Data> data) {
                adapter.setData(data.getData().getList());
                // The last-page flag is reset so paging can start again from the reloaded first
                // page.
                adapter.setLastPage(false);
                lastId = data.getData().getList().isEmpty() ? 0 : data.getData().getList().get(data.getData().getList().size() - 1).getId();
            }

            @Override
            public void onEnd(Call call) {
                // The header closes only after the response is handled.
                refreshLayout.finishRefresh();
            }
        });
    }

    //加载更多
    private void loadMoreTeams(){
        // A no-argument wrapper, so the method reference passed to postDelayed fits; the list it
        // returns is not used.
        requestTeamList();//加载数据
    }

    //用户信息
    private void requestUserInfo() {
        // Its success path fills the header counts; its failure path is handled in onFail below.
        EasyHttp.post(this).api(new UserInfoApi()).request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                showUserInfo(data);
            }

            @Override
            public void onFail(Exception e) {
                // On failure super.onFail runs first, then an empty Runnable is passed to
                // postDelayed with 1000.
                super.onFail(e);
                // 延迟加载
                TeamListFragment.this.postDelayed(() -> { }, 1000);
            }
        });
    }
}
