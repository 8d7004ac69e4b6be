/*
 * Transfers the user's pea balance into contribution value. initData loads user info, stores the
 * fee rate and transfer service fee, and animates the balance up from 0. Pressing commit parses a
 * whole-number amount, asks for the pay password in a PayPasswordDialog and, once the password is
 * entered, posts PeaToContriApi with that amount. On success a "完成" tips dialog appears after one
 * second, and dismissing it finishes the activity. contributeTrade runs the same flow for
 * TradeToPeaApi.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.aop.CheckNet;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.PeaToContriApi;
import com.hjq.demo.http.api.TradeToPeaApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.other.NumberAnimUtils;
import com.hjq.demo.ui.dialog.PayPasswordDialog;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

/**
 *    desc   : 划转页面
 */
public final class ContriActivity extends AppActivity implements TextView.OnEditorActionListener{

    /**
     * These are the extra keys that start uses for the trade and pea values.
     */
    private static final String KEY_TRADE = "trade";
    private static final String KEY_PEA = "pea";
    @Override
    public int getLayoutId() {
        return R.layout.contri_activity;
    }

    private TitleBar titleBar;
    private TextView otcView;
    private TextView peaView;
    private TextView oneView;
    private TextView twoView;
    private TextView allView;  
     
    private TextView contentView;
    private TextView premiumView;
    private TextView serviceView;


    private Button commitButton;
    private EditText  peaInput;
    private Uri imageUri;
    private LinearLayout serviceLayout;

    /**
     * This is the transfer service fee from the user-info response, shown in serviceView.
     */
    private int serviceFee;

    /**
     * onClick sets totalAmount and tradeAmount together to the parsed amount. totalAmount feeds
     * the dialog text and tradeAmount is sent with the request.
     */
    private double totalAmount; 
    private int tradeAmount;

    /**
     * This stores the trade fee from user info.
     */
    private double feeRate;
    private String stateText;

    private LottieAnimationView lottieView;
 

    @CheckNet
    @Log
    public static void start(Context context, String trade , String pea) {
        // An empty trade value stops the launch, while an empty pea value is still passed on.
        if (TextUtils.isEmpty(trade)) {
            return;
        }

        Intent intent = new Intent(context, ContriActivity.class);
        intent.putExtra(KEY_TRADE, trade);
        intent.putExtra(KEY_PEA, pea);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The bundled font is applied only to the title text.
        Typeface typeface = ResourcesCompat.getFont(this, R.font.blackbody);

        lottieView = findViewById(R.id.animationView_lottie);
        // The Lottie animation starts looping here and keeps playing for the life of the screen.
        lottieView.loop(true);
        lottieView.playAnimation();

        serviceLayout = findViewById(R.id.ll_view_service);
        otcView= findViewById(R.id.tv_otc);
        peaView = findViewById(R.id.tv_pea);
        twoView = findViewById(R.id.tv_two); 
        oneView = findViewById(R.id.tv_one); 
        premiumView = findViewById(R.id.tv_premium);
        contentView = findViewById(R.id.tv_content);
        serviceView = findViewById(R.id.tv_service);
        allView = findViewById(R.id.tv_all);
        titleBar = findViewById(R.id.tv_title);

        commitButton = findViewById(R.id.btn_commit);
        peaInput = findViewById(R.id.et_pea);

        titleBar.setTitle("贡献值");
        titleBar.getTitleView().setTypeface(typeface);

        setOnClickListener(commitButton);
        peaInput.setOnEditorActionListener(this);

        otcView.setText("贡献值兑换");




    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == commitButton) {
            // Empty input, and input that is no whole number in int range (a decimal, spaces, a
            // value above 2147483647), is rejected with the same prompt.
            if (peaInput.getText().toString().equals("")) {
                ToastUtils.show("请输入您要划转的数量");
                return;
            }
            try {
                // For input "12", both fields become 12, and the dialog shows "合计:12.0" because
                // totalAmount is a double.
                totalAmount = tradeAmount = Integer.parseInt(peaInput.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.show("请输入您要划转的数量");
                return;
            }
            new PayPasswordDialog.Builder(ContriActivity.this) 
                    .setTitle(getString(R.string.pay_title))
                    .setSubTitle("合计:" + totalAmount)
                    .setMoney("" + totalAmount)
                    .setListener(new PayPasswordDialog.OnListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast("取消了");
                        }
                        @Override
                        public void onCompleted(BaseDialog dialog, String content) {
                            // The int amount widens to double here, so 12 reaches the request as
                            // the string "12.0".
                            contributePea(content , tradeAmount);
                        }
                    })
                    .show();
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to the default handling.
        return false;
    }

    @Override
    public void initData() {
        loadUserInfo();
    }

    /**
     * 获取用户信息
     *
     */
    private void loadUserInfo() {
        EasyHttp.post(this).api(new UserInfoApi()).request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<UserInfoApi.Bean> data) {    

                // The fee values are kept in fields. Only serviceFee is displayed in the shown
                // code.
                feeRate = data.getData().getTradeFee();
                serviceFee =data.getData().getTransferServiceFee();

                peaView.setText(data.getData().getUserPea().getPeaContrib());
                // The balance text is set first and then counted up from "0" to the same value
                // over 1000 ms.
                NumberAnimUtils.startNumberAnim(peaView,"0", data.getData().getUserPea().getPeaContrib(),1000L);
                serviceView.setText("" + serviceFee);

            }

            @Override
            public void onFail(Exception e) {
                // Failure handling is left entirely to the base callback.
                super.onFail(e);
            }
        });
    }

    /**
     * 将 pea 划转为贡献值
     *
     * @param payPassword     支付密码
     * @param amountValue     划转数量
     */
    private void contributePea(String payPassword , double amountValue) {
        // The amount string is built by concatenation, so 12.0 is sent as "12.0".
        EasyHttp.post(this)
                .api(new PeaToContriApi()
                .setAmount(""+amountValue)
                .setPayPassword(payPassword)).request(new HttpCallback<HttpData<Void>>(this) {
            @Override   
            public void onSucceed(HttpData<Void> data) {
                // After 1000 ms the tips dialog is shown, and the activity finishes when it is
                // dismissed.
                postDelayed(() -> {
                    new TipsDialog.Builder(getContext())
                    .setIcon(R.drawable.tips_finish_ic)
                    .setMessage("完成")
                    .addOnDismissListener(dialog -> finish())
                    .show();
                }, 1000L);
            }
        });
    }

    /**
     * 将交易值划转为 pea
     *
     * @param payPassword     支付密码
     * @param amountValue     划转数量
     */
    private void contributeTrade(String payPassword , double amountValue) {
        // This runs the same flow as contributePea but moves the amount from trade value to pea
        // through TradeToPeaApi.
        EasyHttp.post(this)
                .api(new TradeToPeaApi()
                .setAmount(""+amountValue)
                .setPayPassword(payPassword)).request(new HttpCallback<HttpData<Void>>(this) {

            @Override
            public void onSucceed(HttpData<Void> data) {
                // After 1000 ms the tips dialog appears, and dismissing it finishes the activity.
                postDelayed(() -> {
                    new TipsDialog.Builder(getContext())
                    .setIcon(R.drawable.tips_finish_ic)
                    .setMessage("完成")
                    .addOnDismissListener(dialog -> finish())
                    .show();
                }, 1000L);
            }
        });
    }



}
