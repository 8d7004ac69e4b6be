/*
 * Shows the second pair of pack offers with the same flow as PackTaskFragment. initView binds the
 * views and registers the commit button and the two panels for clicks. initData fills the left
 * panel from list entry 2 and the right panel from entry 3. A panel tap shows only that panel's
 * exchange label. While either label is visible, the commit button opens a currency dialog whose
 * choice maps to pack id "3" or "4" for exchangePack.
 */
package com.hjq.demo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.PackExchangeApi;
import com.hjq.demo.http.api.PackListApi;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.dialog.SelectDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.SwitchButton;

import java.util.HashMap;

public final class PackTaskFragment02 extends TitleBarFragment<HomeActivity> implements SwitchButton.OnCheckedChangeListener {

    /**
     * Builds a new fragment with the given code stored in its arguments bundle under ARGUMENT_KEY.
     */
    @Log
    public static PackTaskFragment02 newInstance(String code) {
        PackTaskFragment02 fragment = new PackTaskFragment02();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_KEY, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    private final static String ARGUMENT_KEY = "";

    @Override
    public int getLayoutId() {
        // Shares its layout with PackTaskFragment, so the view ids below match that class.
        return R.layout.frangment_pack_task;
    }
    private ImageView iconRight;
    private ImageView iconLeft;
    private ImageView extraIconRight;
    private ImageView extraIconLeft;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private LinearLayout extraLayoutRight;
    private LinearLayout extraLayoutLeft;
    private TextView validityRight;
    private TextView validityLeft;
    private TextView outputRight;
    private TextView changeRight;
    private TextView outputLeft;
    private TextView changeLeft;
    private TextView exchangeRight;
    private TextView exchangeLeft;
    private Button commitButton;
    private TitleBar titleBar;

    private String code;
    /**
     * Holds the exchange amount of list entry 2 as text. The list response writes it and a tap on
     * the left panel reads it. It stays null until that response arrives.
     */
    private String leftExchangeValue ;
    private String rightExchangeValue;
    @Override
    public void initView() {
        iconRight = findViewById(R.id.iv_pack_elementary_right);
        validityRight = findViewById(R.id.tv_validity_right);
        outputRight = findViewById(R.id.tv_output_right);
        rightLayout = findViewById(R.id.ll_task_right);
        leftLayout = findViewById(R.id.ll_task_left);
        titleBar = findViewById(R.id.titlebar);
        changeRight = findViewById(R.id.tv_chage_right);
        changeLeft = findViewById(R.id.tv_chage);
        exchangeLeft = findViewById(R.id.tv_exchange);
        exchangeRight = findViewById(R.id.tv_exchange_right);
        outputLeft = findViewById(R.id.tv_output);
        validityLeft = findViewById(R.id.tv_validity);
        commitButton = findViewById(R.id.btn_task_commit);
        iconLeft = findViewById(R.id.iv_pack_elementary);
        titleBar.setChildPadding(1, 1);
        // Loads the second home drawable into both panels, which is what sets this pair apart
        // visually from PackTaskFragment.
        GlideApp.with(getContext()).load(R.drawable.ic_home_2).into(iconLeft);
        GlideApp.with(getContext()).load(R.drawable.ic_home_2).into(iconRight);
        // These three ids are exactly the cases handled in onClick.
        setOnClickListener(R.id.btn_task_commit, R.id.ll_task_left, R.id.ll_task_right);

    }

    /**
     * 查询背包库存
     */
    @Override
    public void initData() {
        EasyHttp.get(this).api(new PackListApi())
                .request(new HttpCallback<HttpData<PackListApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<PackListApi.Data> data) {
                        // Without a payload the views keep their layout text and both exchange
                        // fields stay null.
                        if (data.getData() == null){
                            return;
                        }
                        // Entries 2 and 3 are read directly, so the list must hold at least four
                        // items. A validity of 30 gives the label "有效期:30天".
                        leftExchangeValue = data.getData().getList().get(2).getExchange()+"";
                        rightExchangeValue = data.getData().getList().get(3).getExchange()+"";
                        validityLeft.setText(new StringBuilder("有效期:").append(data.getData().getList().get(2).getValidity()).append("天").toString());
                        validityRight.setText(new StringBuilder("有效期:").append(data.getData().getList().get(3).getValidity()).append("天").toString());
                        outputLeft.setText(new StringBuilder("可产出:").append(data.getData().getList().get(2).getOutput()).append("金蛇").toString());
                        outputRight.setText(new StringBuilder("可产出:").append(data.getData().getList().get(3).getOutput()).append("金蛇").toString());
                        exchangeLeft.setText(data.getData().getList().get(2).getExchange()+"金蛇");
                        exchangeRight.setText(data.getData().getList().get(3).getExchange()+"金蛇");

                    }

                });
    }

    /**
     * {@link SwitchButton.OnCheckedChangeListener}
     */
    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // Shows the new checked state as a toast.
        toast(checked);
    }

    @Override
    public boolean isImmersionEnabled() {
        // Returns the opposite of the base class setting, so a base value of false turns immersion
        // on for this fragment.
        return !super.isImmersionEnabled();
    }

    /**
     * 背包兑换
     */
    public void exchangePack(String packId,String peaType) {

        EasyHttp.get(this).api(new PackExchangeApi().setPackIdAndPeaType(packId, peaType)).request(new HttpCallback<HttpData<PackExchangeApi.Data>>(this) {

            @Override
            public void onSucceed(HttpData<PackExchangeApi.Data> data) {
                // The payload is read but nothing on screen is updated after a successful
                // exchange.
                data.getData();
            }
        });
    }

    /****
     * 显示dialog
     *
     */
    private void showExchangeDialog() {
        new SelectDialog.Builder(getContext())
                .setTitle("请选择您要使用的金蛇")
                .setList("释放金蛇", "我的金蛇")
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }

                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        // This is true only when the second label was selected. It sends pack "3"
                        // with type "pea"; any other choice sends pack "4" with type "release".
                        if(data.toString().contains("我的金蛇")){
                            exchangePack("3","pea");
                        }else{
                            exchangePack("4","release");
                        }

                    }
                })
                .show();
    }


    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_task_commit:

                // A panel tap makes exactly one of these labels visible, so from then on the
                // commit button opens the dialog.
                if (changeLeft.getVisibility()  == View.VISIBLE || changeRight.getVisibility() == View.VISIBLE)
                    showExchangeDialog();

                break;
            case R.id.ll_task_left:
                // Selects the left panel and clears the right one, so only one panel is shown as
                // selected.
                leftLayout.setSelected(true);
                rightLayout.setSelected(false);
                // Builds the label from the stored value of entry 2; for "80" it reads "兑换：80金蛇".
                changeLeft.setText(new StringBuilder("兑换：").append(this.leftExchangeValue).append("金蛇").toString());
                changeRight.setVisibility(View.GONE);
                changeLeft.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_task_right:

                rightLayout.setSelected(true);
                leftLayout.setSelected(false);
                changeLeft.setVisibility(View.GONE);
                // Mirrors the left case using the value of entry 3, and hides the left label.
                this.changeRight.setText(new StringBuilder("兑换：").append(this.rightExchangeValue).append("金蛇").toString());
                changeRight.setVisibility(View.VISIBLE);
                break;
        }
    }
}
