/*
 * Transfers or converts the user's balance in one of two modes, chosen by the "trade" extra that
 * start puts in the Intent. initView and loadUserInfo compare that extra with "trade" and "pea" to
 * set the titles, the labels and the shown balance, and to decide whether the service-fee row is
 * visible. loadUserInfo also stores feeRate and fee. On commit, onClick checks both inputs,
 * computes total and opens a PayPasswordDialog. The entered password then goes to giveTrade in
 * "trade" mode or to convertPea otherwise, and each success path ends by finishing the screen
 * after a delay.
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

import com.hjq.toast.ToastUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.aop.CheckNet;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.other.NumberAnimUtils;
import com.hjq.demo.http.api.GivePeaApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.api.peaToTradeApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.dialog.PayPasswordDialog;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public final class GivePeaActivity extends AppActivity implements TextView.OnEditorActionListener{
    /**
     * Serves both as the extra key and as one accepted value, so
     * getString(KEY_TRADE).equals(KEY_TRADE) is true when the launcher passed "trade".
     */
    private static final String KEY_TRADE = "trade";
    /**
     * The second accepted mode value; start also uses it as the key for its pea argument.
     */
    private static final String KEY_PEA = "pea";
    private static final String KEY_PEA_TITLE = "peaTitle";
    private Uri uri;


    private String title;

    private TitleBar titleBar;
    private TextView peaView;
    private TextView oneView;
    private TextView twoView;
    private TextView premiumView;
    private TextView serviceView;
    /**
     * Fractional fee taken from user info. It stays 0 until loadUserInfo succeeds, so a commit
     * made before then computes total as just amount.
     */
    private double feeRate;
    /**
     * Flat fee added once per conversion; like feeRate, it is 0 until the user-info response
     * arrives.
     */
    private int fee;
    private LinearLayout serviceLayout;
    private TextView allView;


    private LottieAnimationView animationView;
    private EditText peaInput;
    private EditText phoneInput;
    private Button commitButton;
    /**
     * Set in onClick and read later by the dialog listener, so both hold the values of the most
     * recent commit.
     */
    private int amount;
    private double total;

    @Override
    public int getLayoutId() {
        return R.layout.give_pea_activity;
    }

    @Override
    public void initData() {
        loadUserInfo();
    }

    @Override
    public void initView() {
        Typeface blackbody = ResourcesCompat.getFont(this, R.font.blackbody);

        animationView = findViewById(R.id.animationView_lottie);
        animationView.loop(true);
        animationView.playAnimation();

        serviceLayout = findViewById(R.id.ll_view_service);

        peaView = findViewById(R.id.tv_pea);
        twoView = findViewById(R.id.tv_two);
        oneView = findViewById(R.id.tv_one);

        premiumView = findViewById(R.id.tv_premium);

        serviceView = findViewById(R.id.tv_service);

        allView = findViewById(R.id.tv_all);

        titleBar = findViewById(R.id.tv_title);
        commitButton = findViewById(R.id.btn_commit);
        peaInput = findViewById(R.id.et_pea);
        phoneInput = findViewById(R.id.et_phone);
        titleBar.getTitleView().setTypeface(blackbody);
        setOnClickListener(commitButton);
        peaInput.setOnEditorActionListener(this);
        // A mode other than "trade" or "pea" leaves the titles and labels as the layout defines
        // them.
        if (getString(KEY_TRADE).equals(KEY_TRADE)) {
            titleBar.setTitle("流通灵石");
            oneView.setText("流通灵石");
            twoView.setText("我的灵石");
        } else if (getString(KEY_TRADE).equals(KEY_PEA)) {
            titleBar.setTitle("划转到可用金蛇");
            oneView.setText("我的灵石");
            twoView.setText("流通金蛇");
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == commitButton) {
            //展现支付界面：
            if (phoneInput.getText().toString().equals("")) {
                ToastUtils.show("请输入对方手机号或者ID");
            } else if (peaInput.getText().toString().equals("")) {
                ToastUtils.show("请输入您要赠送的数量");
            } else {
                try {
                    amount = Integer.parseInt(peaInput.getText().toString());
                } catch (NumberFormatException e) {
                    // A decimal, spaces or a value beyond int range get the same prompt.
                    ToastUtils.show("请输入您要赠送的数量");
                    return;
                }
                // Trade mode applies no fee. Otherwise, with amount 100, feeRate 0.1 and fee 2,
                // total is 100 * 0.1 + 100 + 2 = 112.0.
                if(getString(KEY_TRADE).equals(KEY_TRADE)) {
                    total = amount;
                } else {
                    total = amount * feeRate + amount + fee;
                }

                // Subtitle and money show total as a double, so an amount of 100 appears as
                // "100.0".
                new PayPasswordDialog.Builder(this)
                        .setTitle(getString(R.string.pay_title))
                        .setSubTitle("合计:" + total)
                        .setMoney("" + total)
                        .setListener(new PayPasswordDialog.OnListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                toast("取消了");
                            }

                            @Override
                            public void onCompleted(BaseDialog dialog, String password) {
                                //开始划转----------------------------------------------------------------------------
                                if (getString(KEY_TRADE).equals(KEY_TRADE)) {
                                    giveTrade(password, total);
                                } else {
                                    convertPea(password, amount);
                                }
                            }
                        })
                        .show();
            }


        }
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        EasyHttp.post(this).api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        // Stored here for onClick, and shown below in both modes.
                        feeRate = data.getData().getTradeFee();
                        fee = data.getData().getTransferServiceFee();
                        if (getString(KEY_TRADE).equals(KEY_TRADE)) {
                            serviceLayout.setVisibility(View.GONE);
                            // Sets the final text first, then NumberAnimUtils animates peaView
                            // from "0" to the same value with a duration argument of 1000.
                            peaView.setText(data.getData().getUserPea().getPeaTrade());
                            NumberAnimUtils.startNumberAnim(
                                    peaView,
                                    "0",
                                    data.getData().getUserPea().getPeaTrade(),
                                    1000
                            );
                        } else if (getString(KEY_TRADE).equals(KEY_PEA)) {
                            serviceLayout.setVisibility(View.VISIBLE);
                            peaView.setText(data.getData().getUserPea().getPea());
                            NumberAnimUtils.startNumberAnim(
                                    peaView,
                                    "0",
                                    data.getData().getUserPea().getPea(),
                                    1000);
                        }
                        // A feeRate of 0.1 displays as "10.0%"; fee, an int, displays as a whole
                        // number.
                        premiumView.setText(feeRate * 100 + "%");
                        serviceView.setText(fee + "");
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });

    }


    /**
     * 流通灵石的划转
     */
    private void giveTrade(String password, double number) {
        // number + "" turns the double into text such as "100.0". The phone is trimmed here, while
        // onClick only checked that it was not empty.
        EasyHttp.post(this).api(new GivePeaApi().setAmount(number + "").setPayPassword(password)
                        .setPeaType(KEY_TRADE).setPhone(phoneInput.getText().toString().trim()))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        new TipsDialog.Builder(getContext())
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("完成")
                                .show();
                        // The tip dialog appears first. After a delay of 1000 this opens
                        // PeaListActivity with peaType "pea" and finishes this screen.
                        postDelayed(() -> {
                            Intent intent = new Intent(getContext(), PeaListActivity.class);
                            intent.putExtra("peaType", "pea");
                            intent.putExtra(KEY_PEA_TITLE, "我的灵石");
                            startActivity(intent);
                            finish();
                        }, 1000);

                    }

                });
    }

    /**
     * 金蛇的划转
     */
    private void convertPea(String password, double number) {
        EasyHttp.post(this).api(new peaToTradeApi().setAmount(number + "").setPayPassword(password))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // Here the delay comes before the tip dialog, and the screen finishes only
                        // when that dialog is dismissed.
                        postDelayed(() -> {
                            new TipsDialog.Builder(getContext())
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .setMessage("完成")
                                    .addOnDismissListener(dialog -> finish())
                                    .show();
                        }, 1000);
                    }

                });
    }

    /**
     * Returns without launching when trade is null or empty. FLAG_ACTIVITY_NEW_TASK is needed
     * because an Activity cannot be started from a non-Activity context without it.
     */
    @Log
    @CheckNet
    public static void start(Context context, String trade, String pea) {
        if (TextUtils.isEmpty(trade)) {
            return;
        }
        Intent intent = new Intent(context, GivePeaActivity.class);
        intent.putExtra(KEY_TRADE, trade);
        intent.putExtra(KEY_PEA, pea);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning false leaves the editor action to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }

}
