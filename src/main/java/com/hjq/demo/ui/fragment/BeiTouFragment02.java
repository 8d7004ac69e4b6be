/*
 * Shows a list of bets fetched from the server above two side-by-side pack tiles, and lets the
 * user pick a tile and then exchange through a two-option dialog. initView binds the views and
 * attaches the adapter. initData loads the bet list and the two exchange prices, and loadBetMeData
 * runs again on every resume. Tapping a tile marks it selected and reveals its price label, and
 * the commit button opens the dialog only while one of those labels is visible. Only the dialog's
 * choice decides the arguments passed to exchangePack. All network results arrive through EasyHttp
 * callbacks bound to this fragment.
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
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.BetMeApi;
import com.hjq.demo.http.api.DoubleBetApi;
import com.hjq.demo.http.api.PackExchangeApi;
import com.hjq.demo.http.api.PackListApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.adapter.BetMeAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SwitchButton;
import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

public final class BeiTouFragment02 extends TitleBarFragment<HomeActivity>
        implements SwitchButton.OnCheckedChangeListener,
        OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {


    private static final String ARGUMENT_KEY = "";
    private StatusLayout statusLayout;
    private WrapRecyclerView statusRecyclerView;
    private BetMeAdapter betMeAdapter;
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
     * Exchange prices read from entries 0 and 1 of the PackListApi response. Both stay null until
     * that request succeeds, and the tile labels are built from them.
     */
    private String leftExchangeValue, rightExchangeValue;
    private String pendingValue;
    private LinearLayout taskLayoutFirst, taskLayoutSecond;
    private LinearLayout taskLeftLayout;
    private LinearLayout taskRightLayout;

    /**
     * Static accessor so the anonymous HTTP callback in loadBetMeData can reach the adapter
     * created in initView. It returns null if called before initView has run.
     */
    public static BetMeAdapter getBetMeAdapter(BeiTouFragment02 fragment){
        return fragment.betMeAdapter;
    }

    /**
     * 显示选项对话框
     */
    private void showExchangeDialog(){
        // A single-choice dialog whose index 0 ("释放金蛇") is pre-selected, so confirming without
        // touching the list picks that first entry.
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
                        // The map's string form contains the text of the selected entry, so this
                        // tests whether "我的金蛇" was chosen. Any other choice, including the
                        // pre-selected first entry, goes to pack "2" with "release".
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
    public static BeiTouFragment02 newInstance(String token) {
        // The token goes into the arguments Bundle rather than a constructor, because the
        // framework restores arguments when it re-creates a fragment.
        BeiTouFragment02 fragment = new BeiTouFragment02();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_KEY, token);
        fragment.setArguments(bundle);
        return fragment;
    }
        @Override
        public boolean isImmersionEnabled() {
            // Returns the opposite of the base class value, so immersion here is on exactly when
            // the parent default is off.
            return !super.isImmersionEnabled();
        }

        @Override
        public int getLayoutId() {
            // BeiTouFragment03 inflates the same layout, so view ids used below must exist for
            // both screens.
            return R.layout.frangment_beitou;
        }

        @Override
        public void initView() {
            statusRecyclerView = findViewById(R.id.rv_status_list);
            // The adapter must exist before the bet-list callback arrives, because that callback
            // writes its rows into it. Item clicks are routed to onItemClick.
            betMeAdapter = new BetMeAdapter(getContext());
            betMeAdapter.setOnItemClickListener(this);
            statusRecyclerView.setAdapter(betMeAdapter);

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
            // Both tiles show the same drawable, loaded through Glide's generated API.
            GlideApp.with(getContext()).load(R.drawable.ic_home_1).into(packImage);
            GlideApp.with(getContext()).load(R.drawable.ic_home_1).into(packRightImage);
            // The commit button and both tile layouts report their clicks to onClick.
            setOnClickListener(R.id.btn_task_commit,R.id.ll_task_left, R.id.ll_task_right);
        }

        @Override
        public void initData() {
            // The bet list and the pack list are requested independently, so their callbacks may
            // complete in either order.
            loadBetMeData();
            // 兑换价：左边是 1 号任务包，右边是 2 号任务包（兑换时发送的包 id）
            EasyHttp.post(this).api(new PackListApi()).request(new HttpCallback<HttpData<PackListApi.Data>>(this) {
                @Override
                public void onSucceed(HttpData<PackListApi.Data> data) {
                    // Entry 0 feeds the left tile and entry 1 the right one, so the response list
                    // has to hold at least two entries.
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
            // Reports the new switch state as a toast.
            toast(checked);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Holds the label to reveal once the switch finishes. The commit branch leaves it
            // null, so only tile taps change visibility.
            TextView labelToShow = null;
            switch (v.getId()) {
                case R.id.btn_task_commit: // 提交任务
                    // Acts only when one of the two price labels is visible, which the tile
                    // branches below arrange. If neither is visible, the tap does nothing.
                    if (chageText.getVisibility() == View.VISIBLE ||
                            chageRightText.getVisibility() == View.VISIBLE
                    ) {
                        showExchangeDialog();
                    }

                    break;
                case R.id.ll_task_left:
                    // Selection is kept exclusive: the tapped tile is set and the other cleared,
                    // so at most one tile is highlighted.
                    taskLeftLayout.setSelected(true);
                    taskRightLayout.setSelected(false);
                    // Example: with a left price of "30" the label reads "兑换：30金蛇". Before the
                    // price request succeeds, concatenation puts "null" in place of the price.
                    chageText.setText("兑换：" + leftExchangeValue + "金蛇");
                    // Hides the right label so only the tapped tile's price stays on screen.
                    chageRightText.setVisibility(View.GONE);
                    labelToShow = chageText;
                    break;
                case R.id.ll_task_right:
                    taskRightLayout.setSelected(true);
                    taskLeftLayout.setSelected(false);
                    // Mirrors the left branch, with the labels swapped and the right price used.
                    chageText.setVisibility(View.GONE);
                    chageRightText.setText("兑换：" + rightExchangeValue + "金蛇");
                    labelToShow = chageRightText;
                    break;
                default:
                    break;
            }

            // Visibility is set once after the switch rather than in each case. The commit and
            // default branches leave labelToShow null and change nothing here.
            if (labelToShow != null) {
                labelToShow.setVisibility(View.VISIBLE);
            }

        }

    @Override
    public void onResume() {
        super.onResume();
        onStart();
        // Requests the bet list again on every resume, on top of the request made from initData.
        loadBetMeData();
    }

    /**
     * 获取押注记录
     */
    public void loadBetMeData(){
            // Posts BetMeApi and hands the returned list to the adapter. An empty list is skipped,
            // so rows from an earlier load stay on screen instead of being cleared.
            EasyHttp.post(this)
                    .api( new BetMeApi())
                    .request(new HttpCallback<HttpData<BetMeApi.Data>>(BeiTouFragment02.this) {

                        @Override
                        public void onSucceed(HttpData<BetMeApi.Data> result) {
                            if (!(result.getData().getList().size()==0)) {
                                // Goes through the static accessor because this runs inside the
                                // anonymous callback; the adapter comes from initView.
                                getBetMeAdapter(BeiTouFragment02.this).setData(result.getData().getList());
                            }
                        }
                    });
    }


    /**
     * pack兑换
     */
    public void exchangePack(String packId,String peaType){
        // packId and peaType are sent as given. The dialog passes either ("1", "pea") or ("2",
        // "release").
        EasyHttp.post(this)
                .api( new PackExchangeApi().setPackIdAndPeaType(packId,peaType))
                .request(new HttpCallback<HttpData<PackExchangeApi.Data>>(BeiTouFragment02.this) {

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
        // Sends the bet id to DoubleBetApi and, on success, shows the message text from the
        // response as a toast.
        EasyHttp.post(this)
                .api( new DoubleBetApi().setBetId(betId))
                .request(new HttpCallback<HttpData<DoubleBetApi.Data>>(BeiTouFragment02.this) {

                    @Override
                    public void onSucceed(HttpData<DoubleBetApi.Data> result) {
                        ToastUtils.show(result.getMessage());
                    }
                });
    }

}
