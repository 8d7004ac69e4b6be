/*
 * Shows two exchange packs side by side and lets the user exchange one of them. initView binds the
 * views and routes the two panes and the commit button to onClick. initData posts PackListApi,
 * fills each pane's validity, output and price from entries 4 and 5 of the returned list, and
 * keeps the prices in leftExchangeValue and rightExchangeValue. Clicking a pane selects it and
 * shows its price line. Commit then opens showExchangeDialog, and the choice made there goes to
 * exchangePack, which posts PackExchangeApi.
 */
package com.hjq.demo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.ui.dialog.SelectDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.PackExchangeApi;
import com.hjq.demo.http.api.PackListApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.widget.view.SwitchButton;

import java.util.HashMap;

public final class PackTaskFragment03 extends TitleBarFragment<HomeActivity> implements SwitchButton.OnCheckedChangeListener {

    private static final String ARG_KEY = "";
    private ImageView secondaryRightImage, elementaryRightImage;
    private TitleBar titleBar;
    private ImageView elementaryImage;
    private ImageView secondaryImage;
    private LinearLayout packLayout;
    private LinearLayout packRightLayout;
    private TextView changeView;
    private TextView changeRightView;
    private TextView exchangeView,outputView,validityView;
    private TextView exchangeRightView,outputRightView,validityRightView;
    private Button commitButton;
    private LinearLayout leftLayout, rightLayout;
    /**
     * Set by initData's success callback and read by onClick for the price line; both are null
     * until that callback has run with data.
     */
    private String leftExchangeValue, rightExchangeValue;
    private String selectedCode;

    @Log
    public static PackTaskFragment03 newInstance(String code) {
        PackTaskFragment03 fragment = new PackTaskFragment03();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frangment_pack_task;
    }

    @Override
    public void initView() {
        elementaryRightImage = findViewById(R.id.iv_pack_elementary_right);
        validityRightView = findViewById(R.id.tv_validity_right);
        outputRightView = findViewById(R.id.tv_output_right);
        rightLayout = findViewById(R.id.ll_task_right);
        leftLayout = findViewById(R.id.ll_task_left);
        titleBar = findViewById(R.id.titlebar);
        changeRightView = findViewById(R.id.tv_chage_right);
        changeView = findViewById(R.id.tv_chage);
        exchangeView = findViewById(R.id.tv_exchange);
        exchangeRightView = findViewById(R.id.tv_exchange_right);
        outputView = findViewById(R.id.tv_output);
        validityView = findViewById(R.id.tv_validity);
        commitButton = findViewById(R.id.btn_task_commit);
        elementaryImage = findViewById(R.id.iv_pack_elementary);
        titleBar.setChildPadding(1,1);

        // Both panes load the same drawable; only the texts set in initData tell them apart.
        GlideApp.with(getContext())
                .load(R.drawable.ic_home_3)
                .into(elementaryImage);
        GlideApp.with(getContext())
                .load(R.drawable.ic_home_3)
                .into(elementaryRightImage);

        // Without this registration the panes could not be selected and the commit button would
        // never open the dialog.
        setOnClickListener(R.id.btn_task_commit,R.id.ll_task_left,R.id.ll_task_right);

    }

    @Override
    public void initData() {
        EasyHttp.post(this)
                .api(new PackListApi())
                .request(new HttpCallback<HttpData<PackListApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<PackListApi.Data> data) {
                        // When there is no data, the views keep their layout text and
                        // leftExchangeValue and rightExchangeValue stay null.
                        if (data.getData()==null){
                            return;
                        }
                        // leftExchangeValue and rightExchangeValue hold the exchange amount, which
                        // onClick shows as the price. For example, an exchange of 30 becomes
                        // "兑换：30金蛇".
                        leftExchangeValue=data.getData().getList().get(4).getExchange()+"";
                        rightExchangeValue=data.getData().getList().get(5).getExchange()+"";
                        // Entry 4 feeds every left-pane view and entry 5 every right-pane view, so
                        // the list must hold at least six entries; a validity of 30, for example,
                        // reads 有效期:30天.
                        validityView.setText("有效期:"
                                + data.getData().getList().get(4).getValidity()
                                + "天");
                        validityRightView.setText("有效期:"
                                + data.getData().getList().get(5).getValidity()
                                + "天");
                        outputView.setText("可产出:"
                                + data.getData().getList().get(4).getOutput()
                                + "金蛇");
                        outputRightView.setText("可产出:"
                                + data.getData().getList().get(5).getOutput()
                                + "金蛇");
                        // These labels carry only the amount and unit; the 兑换： prefix appears only
                        // on the price line that onClick builds.
                        exchangeView.setText(data.getData().getList().get(4).getExchange()+"金蛇");
                        exchangeRightView.setText(data.getData().getList().get(5).getExchange()+"金蛇");
                    }
                });
    }

    @Override
    public boolean isImmersionEnabled() {
        // Returns the opposite of the base class setting for immersive mode, whatever that setting
        // is.
        return !super.isImmersionEnabled();
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_task_left:
                // Selection is exclusive: selecting one pane clears the other, and only that
                // pane's price line stays visible.
                leftLayout.setSelected(true);
                rightLayout.setSelected(false);
                // If the pane is clicked before initData's response arrives, leftExchangeValue is
                // still null and string concatenation shows the word null in the text.
                changeView.setText("兑换：" + leftExchangeValue + "金蛇");
                changeRightView.setVisibility(View.GONE);
                changeView.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_task_right:
                rightLayout.setSelected(true);
                leftLayout.setSelected(false);
                changeView.setVisibility(View.GONE);
                changeRightView.setText("兑换：" + rightExchangeValue + "金蛇");
                changeRightView.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_task_commit:
                // In this class only the pane clicks make a price line visible, so commit opens
                // the dialog only after one of the panes has been clicked.
                if (changeView.getVisibility() == View.VISIBLE || changeRightView.getVisibility() == View.VISIBLE) {
                    showExchangeDialog();
                } else {
                    return;
                }
            default:
                break;
        }
    }

    private void showExchangeDialog() {
        // Builds a single-choice dialog with 释放金蛇 preselected at index 0; onSelected receives the
        // picks as a map from index to label.
        new SelectDialog.Builder(getContext())
                .setTitle("请选择您要使用的金蛇")
                .setList("释放金蛇", "我的金蛇")
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                        // Reports the cancellation only; no exchange request is sent.
                        toast("取消了");
                    }

                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        // The pick is found by searching the map's text form for the item label,
                        // so renaming an item in setList needs the same change here. The pack id
                        // sent depends only on the picked item, not on which pane is selected.
                        if (data.toString().contains("我的金蛇")) {

                            // 我的金蛇 sends pack 5 with type pea; any other pick, including 释放金蛇,
                            // sends pack 6 with type release.
                            exchangePack("5","pea");
                        }else {
                            exchangePack("6","release");
                        }

                    }
                }).show();
    }

    /**
     * Posts PackExchangeApi with packId and peaType, which setPackIdAndPeaType sets together; the
     * success callback only reads the response data and leaves the views unchanged.
     */
    public void exchangePack(String packId,String peaType) {
        EasyHttp.post(this)
                .api(new PackExchangeApi()
                        .setPackIdAndPeaType(packId, peaType))
                .request(new HttpCallback<HttpData<PackExchangeApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<PackExchangeApi.Data> result) {
                        result.getData();
                    }
                });
    }


}
