/*
 * Lets the user exchange one of two packs and confirm bets from a list. initData fetches the pack
 * list and keeps the exchange prices of its first two entries. Tapping the left or right pack tile
 * selects that tile and shows its price. The commit button opens a choice of coin source only once
 * a price label is visible, and the choice sends an exchange request. The bet list is fetched
 * again on each resume, and tapping a bet row asks for confirmation before it posts a double-bet
 * request for that row.
 */
package com.hjq.demo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.BetListApi;
import com.hjq.demo.http.api.DoubleBetApi;
import com.hjq.demo.http.api.PackExchangeApi;
import com.hjq.demo.http.api.PackListApi;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.adapter.BetListAdapter;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.ui.dialog.SelectDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SwitchButton;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

/**
 *    desc   : 投入页
 */
public final class BeiTouFragment extends TitleBarFragment<HomeActivity>
        implements SwitchButton.OnCheckedChangeListener,
        OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener{
    /**
     * Key under which newInstance stores its argument in the bundle.
     */
    private static final String EMPTY_KEY = "";

    private StatusLayout statusLayout;
    private WrapRecyclerView recyclerView;

    /** 界面适配器对象 */
    private BetListAdapter adapter;

    private TitleBar titleBar;

    private TextView validityText;
    private TextView outputText;
    private TextView exchangeText;
    private TextView changeText;

    private TextView validityRightText;
    private TextView outputRightText;
    private TextView exchangeRightText;
    private TextView changeRightText;

    private ImageView packElementaryImage;
    private ImageView packElementaryRightImage;

    private ImageView packImageThree;
    private LinearLayout taskLayoutThree;
    private ImageView packImageFour;
    private LinearLayout taskLayoutFour;


    private Button commitButton;

    private String amount;
    /**
     * These prices are filled by initData and read when a pack tile is tapped.
     */
    private String leftExchangeAmount;
    private String rightExchangeAmount;

    private LinearLayout taskLeftLayout;
    private LinearLayout taskRightLayout;



    @Log
    public static BeiTouFragment newInstance(String key) {
        BeiTouFragment fragment = new BeiTouFragment();
        // The arguments bundle is kept by the fragment manager and handed back when the fragment
        // is re-created, which constructor parameters would not survive.
        Bundle bundle = new Bundle();
        bundle.putString(EMPTY_KEY, key);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.frangment_beitou;
    }

    @Override
    public void initView() {

        recyclerView = findViewById(R.id.rv_status_list);
        adapter = new BetListAdapter(getContext());
        // A tap on a whole row and a tap on a row's ll_bg child both lead to the same confirmation
        // dialog.
        adapter.setOnItemClickListener(this);
        adapter.setOnChildClickListener(R.id.ll_bg, this);
        recyclerView.setAdapter(adapter);

        packElementaryRightImage = findViewById(R.id.iv_pack_elementary_right);
        validityRightText = findViewById(R.id.tv_validity_right);
        outputRightText = findViewById(R.id.tv_output_right);
        taskRightLayout = findViewById(R.id.ll_task_right);
        taskLeftLayout = findViewById(R.id.ll_task_left);
        titleBar = findViewById(R.id.titlebar);

        changeRightText = findViewById(R.id.tv_chage_right);
        changeText = findViewById(R.id.tv_chage);
        exchangeText = findViewById(R.id.tv_exchange);
        exchangeRightText = findViewById(R.id.tv_exchange_right);
        outputText = findViewById(R.id.tv_output);
        validityText = findViewById(R.id.tv_validity);
        commitButton = findViewById(R.id.btn_task_commit);
        packElementaryImage = findViewById(R.id.iv_pack_elementary);

        titleBar.setChildPadding(1,1);

        // Both pack tiles show the same bundled image.
        GlideApp.with(getContext())
                .load(R.drawable.ic_home_1)
                .into(packElementaryImage);
        GlideApp.with(getContext())
                .load(R.drawable.ic_home_1)
                .into(packElementaryRightImage);

    //设置点击事件
        setOnClickListener(R.id.btn_task_commit,R.id.ll_task_left, R.id.ll_task_right);
    }

    @Override
    public void initData() {
        // 兑换价：左边是 1 号任务包，右边是 2 号任务包（兑换时发送的包 id）
        EasyHttp.post(this).api(new PackListApi()).request(new HttpCallback<HttpData<PackListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<PackListApi.Data> data) {
                // Reads the first two entries of the returned list, so the response must hold at
                // least two packs. The prices are only available after this request has succeeded.
                leftExchangeAmount = data.getData().getList().get(0).getExchange();
                rightExchangeAmount = data.getData().getList().get(1).getExchange();
            }
        });
    }

    @Override
    public boolean isImmersionEnabled() {
        return !super.isImmersionEnabled();
    }

    /***
     * {@link SwitchButton.OnCheckedChangeListener}
     *
     * @param button                        开关按钮对象
     * @param checked                       是否选中
     */
    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }

    /**
     * The bet list is requested again on each resume, so coming back to this page reloads the
     * rows.
     */
    @Override
    public void onResume() {
        super.onResume();

        onStart();
        // 刷新列表
        loadBetList();
    }

    /**
     * 加载投注列表
     */
    private void loadBetList(){

        EasyHttp.post(BeiTouFragment.this)
                .api(new BetListApi())
                .request(new HttpCallback<HttpData<BetListApi.Data>>(BeiTouFragment.this) {
                    @Override
                    public void onSucceed(HttpData<BetListApi.Data> data) {

                        // An empty list leaves the rows already shown in place instead of clearing
                        // them.
                        if(data.getData().getList().size() != 0){
                            adapter.setData(data.getData().getList());
                        }

                    }
                });


    }

    /**
     * 切换不同等级的包服务
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // 投金蛇
            case R.id.btn_task_commit:
                // This check tells whether a pack tile has been chosen, since the tile branches
                // below are what make one of these labels visible.
                if (changeText.getVisibility() == View.VISIBLE ||
                        changeRightText.getVisibility() == View.VISIBLE) {
                    showBetDialog();
                }
                break;
            // 切换包
            case R.id.ll_task_left:
                // Selecting one tile always deselects the other and swaps which price label shows,
                // so exactly one label is visible after either tap.
                taskLeftLayout.setSelected(true);
                taskRightLayout.setSelected(false);
                changeText.setVisibility(View.VISIBLE);
                changeText.setText("兑换：" + leftExchangeAmount + "金蛇");
                changeRightText.setVisibility(View.GONE);
                break;
            case R.id.ll_task_right:
                taskRightLayout.setSelected(true);
                taskLeftLayout.setSelected(false);
                changeText.setVisibility(View.GONE);
                changeRightText.setText("兑换：" + rightExchangeAmount + "金蛇");
                changeRightText.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void showBetDialog() {
        // Offers two coin sources with the first one preselected. Single-select mode means only
        // one entry comes back in the selection map.
        new SelectDialog.Builder(getContext())
                .setTitle("请选择您要使用的金蛇")
                .setList("释放金蛇", "我的金蛇")
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onCancel(BaseDialog baseDialog) {
                        toast("取消了");
                    }

                    @Override
                    public void onSelected(BaseDialog baseDialog, HashMap<Integer, String> data) {
                        // The selection is matched through the map's string form. Choosing 我的金蛇
                        // sends pack id "1" with type "pea", and any other choice sends "2" with
                        // "release".
                        if (data.toString().contains("我的金蛇")) {
                            exchangePack("1","pea");
                        } else {
                            exchangePack("2","release");
                        }
                    }
                })
                .show();
    }



/**
     * 兑换包
     */
    public void exchangePack(String packId, String peaType) {
        // The request carries the pack id and coin type exactly as passed in from the dialog.
        EasyHttp.post(BeiTouFragment.this)
                .api(new PackExchangeApi().setPackIdAndPeaType(packId, peaType))
                .request(new HttpCallback<HttpData<PackExchangeApi.Data>>(BeiTouFragment.this){

                    @Override
                    public void onSucceed(HttpData<PackExchangeApi.Data> data) {
                        data.getData();
                    }
                });
    }

    //双倍投注
    public void doubleBet(int position){

        // The bet id is the row position plus one, sent as a string, so the first row, at position
        // 0, sends "1".
        EasyHttp.post(BeiTouFragment.this)
                .api(new DoubleBetApi()
                        .setBetId(position + 1 + ""))
                .request(new HttpCallback<HttpData<DoubleBetApi.Data>>(BeiTouFragment.this){
                    @Override
                    public void onSucceed(HttpData<DoubleBetApi.Data> data) {
                        // On success the server's message is shown as a toast.
                        ToastUtils.show(data.getMessage());
                    }
                });

    }

    /**
     * {@link OnRefreshLoadMoreListener} 刷新
     * @param layout 上拉加载和下拉刷新布局
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {

    }

    /**
     * 加载
     * @param layout 上拉加载和下拉刷新布局
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {


    }

    /**
     * 条目子 View 点击
     * @param recyclerView      RecyclerView 对象
     * @param itemView          被点击的 View
     * @param position          被点击的条目位置
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View itemView, int position) {
        // Only the ll_bg child is handled here; it gets the same confirmation as a tap on the full
        // row.
        if(itemView.getId() == R.id.ll_bg){
            new MessageDialog.Builder(getActivity())
                    .setTitle("温馨提示")
                    .setMessage("确认投入当前灵石专区")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            ToastUtils.show("取消");
                        }

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The position is captured from the click, so confirming later still
                            // posts the row that was tapped.
                            doubleBet(position);
                        }
                    }).show();
        }
    }

    /**
     * 条目点击
     * @param recyclerView      RecyclerView 对象
     * @param itemView          被点击的条目对象
     * @param position          被点击的条目位置
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Cancelling only shows a toast; confirming posts the double bet for the tapped position.
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("确认投入当前灵石专区")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        doubleBet(position);
                    }
                }).show();
    }
}
