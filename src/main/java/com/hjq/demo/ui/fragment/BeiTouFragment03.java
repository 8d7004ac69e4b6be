/*
 * Lists bet records fetched when data is initialised, above two pack tiles whose exchange prices
 * come from a second request. initView binds the views and attaches the records adapter. initData
 * fires the records request and the pack-list request, whose callbacks fill the adapter and the
 * two price fields. Tapping a tile selects it and reveals only its price label, and the commit
 * button opens a two-choice dialog only while a label is visible. Only the dialog's choice decides
 * the pack id and type passed to exchangePack, and the records are not requested again on resume.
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

import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.aop.Log;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.ui.dialog.SelectDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.BetRecordsApi;
import com.hjq.demo.http.api.DoubleBetApi;
import com.hjq.demo.http.api.PackExchangeApi;
import com.hjq.demo.http.api.PackListApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.adapter.BetRecordsListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SwitchButton;

import java.util.HashMap;

public final class BeiTouFragment03 extends TitleBarFragment<HomeActivity>
        implements SwitchButton.OnCheckedChangeListener,
        OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {


    private static final String ARGUMENT_KEY = "";
    private StatusLayout statusLayout;
    private WrapRecyclerView statusRecyclerView;
    private BetRecordsListAdapter recordsAdapter;
    private TitleBar titleBar;
    private ImageView packImage;
    private ImageView packRightImage;
    private ImageView packImageSecond;
    private ImageView packImageThird;
    private TextView outputText;
    private TextView outputRightText;
    private TextView validityText;
    private TextView validityRightText;
    private TextView exchangeRightText;
    private TextView exchangeText;
    private TextView chageText;
    private TextView chageRightText;
    private Button commitButton;
    /**
     * Prices taken from the first and second pack-list entries. They remain null until that
     * response arrives, and the tile labels are built from them.
     */
    private String leftExchangeValue, rightExchangeValue;
    private String pendingValue;
    private LinearLayout taskLayoutFirst, taskLayoutSecond;
    private LinearLayout taskLeftLayout;
    private LinearLayout taskRightLayout;

    /**
     * Lets the anonymous records callback in initData reach the adapter. It yields null before
     * initView has created it.
     */
    public static BetRecordsListAdapter getBetRecordsAdapter(BeiTouFragment03 fragment){
        return fragment.recordsAdapter;
    }

    /**
     * 显示选项对话框
     */
    private void showExchangeDialog(){
        // Entry 0 ("释放金蛇") starts selected, so confirming straight away chooses it.
        new SelectDialog.Builder(getContext())
                .setTitle("请选择您要使用的金蛇")
                .setList("释放金蛇", "我的金蛇")
                .setSingleSelect()
                // 设置默认选中的选项
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }

                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        // The selected entries appear in the map's string form, so this branch
                        // runs only when "我的金蛇" was picked. Everything else, including the default
                        // entry, sends pack "2" with "release".
                        if (data.toString().contains("我的金蛇")){
                            exchangePack("1","pea");
                        } else {
                            exchangePack("2","release");
                        }
                    }
                })
                .show();
    }

    @Log
    public static BeiTouFragment03 newInstance(String token) {
        // The token travels in the arguments Bundle, which the framework keeps when it re-creates
        // the fragment.
        BeiTouFragment03 fragment = new BeiTouFragment03();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_KEY, token);
        fragment.setArguments(bundle);
        return fragment;
    }
        @Override
        public boolean isImmersionEnabled() {
            // Inverts the inherited setting: immersion is enabled here exactly when the base class
            // would disable it.
            return !super.isImmersionEnabled();
        }

        @Override
        public int getLayoutId() {
            // The same layout as BeiTouFragment02, so both screens rely on the same view ids.
            return R.layout.frangment_beitou;
        }

        @Override
        public void initView() {
            statusRecyclerView = findViewById(R.id.rv_status_list);
            // The records adapter is set up here because the records callback in initData fills
            // it. Row clicks go to onItemClick.
            recordsAdapter = new BetRecordsListAdapter(getContext());
            recordsAdapter.setOnItemClickListener(this);
            statusRecyclerView.setAdapter(recordsAdapter);

            packRightImage = findViewById(R.id.iv_pack_elementary_right);
            validityRightText = findViewById(R.id.tv_validity_right);
            outputRightText = findViewById(R.id.tv_output_right);
            taskRightLayout  = findViewById(R.id.ll_task_right);
            taskLeftLayout = findViewById(R.id.ll_task_left);
            titleBar = findViewById(R.id.titlebar);
            chageRightText = findViewById(R.id.tv_chage_right);
            chageText = findViewById(R.id.tv_chage);
            exchangeText = findViewById(R.id.tv_exchange);
            exchangeRightText = findViewById(R.id.tv_exchange_right);
            outputText = findViewById(R.id.tv_output);
            validityText = findViewById(R.id.tv_validity);
            commitButton = findViewById(R.id.btn_task_commit);
            packImage = findViewById(R.id.iv_pack_elementary);
            titleBar.setChildPadding(1, 1);
            GlideApp.with(getContext()).load(R.drawable.ic_home_1).into(packImage);
            // Both pack images load the same drawable through Glide.
            GlideApp.with(getContext()).load(R.drawable.ic_home_1).into(packRightImage);
            // Clicks on the commit button and on either tile all land in onClick.
            setOnClickListener(R.id.btn_task_commit,R.id.ll_task_left, R.id.ll_task_right);
        }

        /**
         * Both requests start together and finish independently, so the list and the prices can
         * appear in either order.
         */
        @Override
        public void initData() {
            // 获取下注记录
            EasyHttp.post(this)
                    .api( new BetRecordsApi())
                    .request(new HttpCallback<HttpData<BetRecordsApi.Data>>(BeiTouFragment03.this) {

                        @Override
                        public void onSucceed(HttpData<BetRecordsApi.Data> result) {
                            // An empty records list leaves the adapter untouched rather than
                            // clearing it.
                            if (!(result.getData().getList().size()==0)) {
                                getBetRecordsAdapter(BeiTouFragment03.this).setData(result.getData().getList());
                            }
                        }
                    });
            // 兑换价：左边是 1 号任务包，右边是 2 号任务包（兑换时发送的包 id）
            EasyHttp.post(this).api(new PackListApi()).request(new HttpCallback<HttpData<PackListApi.Data>>(this) {
                @Override
                public void onSucceed(HttpData<PackListApi.Data> data) {
                    // Index 0 feeds the left tile and index 1 the right, so the response needs at
                    // least two entries.
                    leftExchangeValue = data.getData().getList().get(0).getExchange();
                    rightExchangeValue = data.getData().getList().get(1).getExchange();
                }
            });
        }




        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        }

        @Override
        public void onCheckedChanged(SwitchButton button, boolean checked) {
            // Echoes the switch state in a toast.
            toast(checked);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Only the tile branches assign this, so only tile taps reveal a label.
            TextView labelToShow = null;
            switch (v.getId()) {
                case R.id.btn_task_commit: // 提交任务
                    // The exchange dialog needs a visible price label first. Without one, the
                    // commit tap is ignored.
                    if (chageText.getVisibility() == View.VISIBLE ||
                            chageRightText.getVisibility() == View.VISIBLE
                    ) {
                         showExchangeDialog();
                    }

                    break;
                case R.id.ll_task_left:
                    // One tile is marked selected and the other cleared, keeping the highlight on
                    // a single tile.
                    taskLeftLayout.setSelected(true);
                    taskRightLayout.setSelected(false);
                    // Example: a left price of "12" gives "兑换：12金蛇". Before the pack list loads,
                    // the text shows "null" instead.
                    chageText.setText("兑换：" + leftExchangeValue + "金蛇");
                    // The right label is hidden so only the left price is shown.
                    chageRightText.setVisibility(View.GONE);
                    labelToShow = chageText;
                    break;
                case R.id.ll_task_right:
                    taskRightLayout.setSelected(true);
                    taskLeftLayout.setSelected(false);
                    // Same as the left branch with the sides swapped: the left label is hidden and
                    // the right one gets the right price.
                    chageText.setVisibility(View.GONE);
                    chageRightText.setText("兑换：" + rightExchangeValue + "金蛇");
                    labelToShow = chageRightText;
                    break;
                default:
                    break;
            }

            // Applied after the switch so each tile branch needs no visibility call of its own. A
            // commit tap reaches this with null and makes no change.
            if (labelToShow != null) {
                labelToShow.setVisibility(View.VISIBLE);
            }

        }

    @Override
    public void onResume() {
        super.onResume();
        onStart();
    }


    /**
     * pack兑换
     */
    public void exchangePack(String packId,String peaType){
        // packId and peaType are sent unchanged. The dialog supplies ("1", "pea") or ("2",
        // "release").
        EasyHttp.post(this)
                .api( new PackExchangeApi().setPackIdAndPeaType(packId,peaType))
                .request(new HttpCallback<HttpData<PackExchangeApi.Data>>(BeiTouFragment03.this) {

                    @Override
                    public void onSucceed(HttpData<PackExchangeApi.Data> result) {
                        result.getData();
                    }
                });
    }

    /**
     * pack 执行加倍
     */
    public void doubleBet(String betId){
        // Posts the bet id to DoubleBetApi and shows the message from a successful response in a
        // toast.
        EasyHttp.post(this)
                .api( new DoubleBetApi().setBetId(betId))
                .request(new HttpCallback<HttpData<DoubleBetApi.Data>>(BeiTouFragment03.this) {

                    @Override
                    public void onSucceed(HttpData<DoubleBetApi.Data> result) {
                        ToastUtils.show(result.getMessage());
                    }
                });
    }

}
