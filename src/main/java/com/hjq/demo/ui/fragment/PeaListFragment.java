/*
 * Shows a paged list of PeaListDetailsApi entries for the type that the hosting PeaListActivity
 * reports, together with a balance text and transfer and give buttons. initData reads the type,
 * asks for the user's balance and loads the first page. onLoadMore loads the next page, keyed by
 * lastPeaId, the id of the last item received so far. onRefresh and onResume each reload from id
 * "0" after a one-second delay. All these paths share the static listType and the lastPeaId cursor
 * and cast getActivity() to PeaListActivity, so the host must be that activity.
 */
package com.hjq.demo.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.action.StatusAction;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.ConfigGetApi;
import com.hjq.demo.http.api.PeaListDetailsApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.GivePeaActivity;
import com.hjq.demo.ui.activity.PeaListActivity;
import com.hjq.demo.ui.activity.TransferActivity;
import com.hjq.demo.ui.adapter.PeaListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class PeaListFragment extends TitleBarFragment<AppActivity>
        implements OnRefreshLoadMoreListener, StatusAction,
                   BaseAdapter.OnItemClickListener {

    public static PeaListFragment newInstance() {
        return new PeaListFragment();
    }

    /**
     * Static, so every instance of this fragment shares one value. Each load re-reads it from the
     * host activity. "freeze", "release" and "contrib" hide the search bar, and "pea" picks which
     * balance field is shown.
     */
    private static String listType = "";
    /**
     * Paging cursor, sent as a string. It is 0 before any page arrives and after a reload that
     * returns no items, and otherwise the id of the last item in the latest page.
     */
    public int lastPeaId;
    /**
     * Holds only the latest page that load-more received, not everything the adapter shows.
     */
    public List<PeaListDetailsApi.Pea> peaList = new ArrayList<>();
    public String pageTag;
    private String keyword;
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private PeaListAdapter adapter;
    private StatusLayout statusLayout;
    private LinearLayout searchBg;
    //搜索
    private TextView searchView;
    //赠送金蛇
    private TextView giveView;
    //转让金蛇
    private TextView otcView;

    @Override
    public int getLayoutId() {
        return R.layout.pealist_fragment;
    }

    @Override
    public void initView() {
        searchView = findViewById(R.id.tv_search);
        giveView = findViewById(R.id.tv_give);
        otcView = findViewById(R.id.tv_otc);
        statusLayout = findViewById(R.id.hl_browser_hint);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        recyclerView = findViewById(R.id.rv_status_list);
        searchBg = findViewById(R.id.ll_search_bg);

        adapter = new PeaListAdapter(getAttachActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // With auto load-more on, the layout calls onLoadMore by itself when the list is scrolled
        // to its end.
        refreshLayout.setEnableAutoLoadMore(true);

        // Only these two views get clicks. searchView is used only to show the balance text.
        setOnClickListener(otcView, giveView);
    }

    @Override
    public void initData() {
        // Throws ClassCastException if the host activity is not a PeaListActivity.
        listType = ((PeaListActivity)getActivity()).getPeaType();
        // The balance request and the list request below run independently, so their replies can
        // arrive in either order.
        updateUserInfo(listType);

        // For example, type "release" hides the search bar, while "pea" or any other type shows
        // it.
        if (listType.equals("freeze") || listType.equals(
                "release") || listType.equals(
                        "contrib")) {
            searchBg.setVisibility(View.GONE);
        } else {
            searchBg.setVisibility(View.VISIBLE);
        }

        // On the first call lastPeaId is still 0, so the request asks for the first page with "0".
        EasyHttp.post(this).api(
                new PeaListDetailsApi().setLastIdAndPeaType(lastPeaId + "", listType))
                        .request(new HttpCallback<HttpData<PeaListDetailsApi.Data>>(this) {
                            @Override
                            public void onSucceed(HttpData<PeaListDetailsApi.Data> data) {
                                // An empty first page switches the status layout to its empty
                                // state. Otherwise, for a page with ids 30, 29, 28, lastPeaId
                                // becomes 28 and the page replaces the adapter's data.
                                if (data.getData().getList().size()==0) {
                                    showEmpty();
                                } else {
                                    lastPeaId = data.getData().getList().get(data.getData().getList().size()-1).getId();
                                    adapter.setData(data.getData().getList());
                                }
                            }
                        });
    }

    /**
     * 加载更多数据
     */
    private List<PeaListDetailsApi.Pea> loadPeaList() {

        // Asks for the page after the current lastPeaId. The call returns before the reply comes,
        // and that reply is what updates the list and the cursor.
        EasyHttp.post(this).api(
                new PeaListDetailsApi().setLastIdAndPeaType(lastPeaId + "", listType))
                        .request(new HttpCallback<HttpData<PeaListDetailsApi.Data>>(this) {
                            @Override
                            public void onSucceed(HttpData<PeaListDetailsApi.Data> data) {
                                if (data.getData().getList().size()==0) {
                                    // An empty page marks the adapter as finished, and onEnd then
                                    // tells the refresh layout that there is no more data.
                                    adapter.setLastPage(true);
                                } else {
                                    peaList = data.getData().getList();
                                    lastPeaId = data.getData()
                                            .getList()
                                            .get(data.getData().getList().size()-1)
                                            .getId();
                                    // addData appends, so earlier pages stay above this one.
                                    adapter.addData(peaList);
                                }
                            }

                            @Override
                            public void onEnd(Call call) {
                                // The load-more ends when the reply has come, so isLastPage
                                // includes this page.
                                refreshLayout.finishLoadMore();
                                refreshLayout.setNoMoreData(adapter.isLastPage());
                            }
                        });
        // This is whatever an earlier reply stored in peaList, because this request's reply has
        // not arrived yet.
        return peaList;
    }

    /**
     * Clears the list at once, so it stays empty while the request runs. The type is read again,
     * so a type changed in the host activity takes effect here.
     */
    private void refreshList() {
        adapter.clearData();
        listType = ((PeaListActivity)getActivity()).getPeaType();

        // Always restarts from the first page, whatever the current cursor is.
        EasyHttp.post(this).api(
                new PeaListDetailsApi().setLastIdAndPeaType("0", listType))
                        .request(new HttpCallback<HttpData<PeaListDetailsApi.Data>>(this) {
                            @Override
                            public void onSucceed(HttpData<PeaListDetailsApi.Data> data) {
                                // An empty response still replaces the list and puts lastPeaId
                                // back to the first page's 0.
                                adapter.setData(data.getData().getList());
                                lastPeaId = 0;
                                if(data.getData().getList().size()!=0){
                                    lastPeaId = data.getData()
                                            .getList()
                                            .get(data.getData().getList().size()-1)
                                            .getId();
                                }
                            }

                            @Override
                            public void onEnd(Call call) {
                                // onEnd runs once the request has ended, which stops the
                                // pull-to-refresh indicator.
                                refreshLayout.finishRefresh();
                            }
                        });
    }

    /**
     * Does the same first-page reload as refreshList and is run from onResume.
     */
    private void reloadData() {
        adapter.clearData();
        listType = ((PeaListActivity)getActivity()).getPeaType();

        EasyHttp.post(this).api(
                new PeaListDetailsApi().setLastIdAndPeaType("0", listType))
                        .request(new HttpCallback<HttpData<PeaListDetailsApi.Data>>(this) {
                            @Override
                            public void onSucceed(HttpData<PeaListDetailsApi.Data> data) {
                                adapter.setData(data.getData().getList());
                                lastPeaId = 0;
                                if(data.getData().getList().size()!=0){
                                    lastPeaId = data.getData()
                                            .getList()
                                            .get(data.getData().getList().size()-1)
                                            .getId();
                                }
                            }

                            @Override
                            public void onEnd(Call call) {
                                refreshLayout.finishRefresh();
                            }
                        });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The one-second delay keeps the refresh indicator showing until refreshList's reply calls
        // finishRefresh.
        postDelayed(() -> refreshList(), 1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // loadPeaList only starts the request. Its reply ends the load-more.
        loadPeaList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after initData, so one second later
        // the page that initData loaded is cleared and fetched again.
        postDelayed(() -> reloadData(), 1000);
    }

    @Override
    public void onClick(View v) {
        if (v == otcView) {
            // Both buttons pass the current type from the host activity together with the same
            // "mPea" value.
            TransferActivity.start(getContext(), ((PeaListActivity)getActivity()).getPeaType(),  "mPea");
        } else if (v == giveView) {
            GivePeaActivity.start(getContext(), ((PeaListActivity)getActivity()).getPeaType(),  "mPea");
            finish();

        }
    }

    /**
     * For type "pea" it hides the give button and shows the getPea value. For any other type it
     * shows getPeaTrade and lets the PEA_TRANSFER config decide whether the give button appears.
     */
    public void updateUserInfo(String type) {
        EasyHttp.post(this).api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        if (type.equals("pea")) {
                            giveView.setVisibility(View.GONE);
                            searchView.setText(data.getData().getUserPea().getPea());
                        } else {
                            updateTransferVisibility();
                            searchView.setText(data.getData().getUserPea().getPeaTrade());
                        }

                    }
                });
    }


    /**
     * Decides whether giveView is shown, from the server config named PEA_TRANSFER.
     */
    private void updateTransferVisibility() {
        EasyHttp.post(this).api(new ConfigGetApi().setName("PEA_TRANSFER"))
                .request(new HttpCallback<HttpData<ConfigGetApi.Data>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> {
                        }, 1000);
                    }

                    // The empty onStart and onEnd override the base callback's start and end
                    // handling for this request with no action.
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<ConfigGetApi.Data> data) {
                        // giveView is shown only when the PEA_TRANSFER config value is exactly
                        // "1". A null response, or one without the config, returns here and
                        // leaves its visibility as it was.
                        if (data == null || data.getData() == null || data.getData().getConfig() == null) {
                            return;
                        }
                        String value = data.getData().getConfig().getValue();
                        if (!TextUtils.isEmpty(value) && value.equals("1")) {
                            giveView.setVisibility(View.VISIBLE);
                        } else {
                            giveView.setVisibility(View.GONE);
                        }
                    }

                });
    }    
    
}
