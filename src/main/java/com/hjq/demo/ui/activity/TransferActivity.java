/*
 * Moves a balance between two pools in a mode given as "trade" or "pea", which start stores as an
 * extra and the screen reads back to choose labels, fees and the request to send. initView binds
 * views, starts the looping Lottie animation and sets the mode texts. initData fetches user info,
 * whose callback stores the fee rate and flat service fee and shows the balance and fees. On
 * commit the typed integer is turned into a total and a pay password dialog is shown; the entered
 * password is then sent with TradeToPeaApi in trade mode or peaToTradeApi otherwise. The static
 * accessors let the anonymous callbacks read and write the activity's private fields.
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

import com.hjq.demo.aop.CheckNet;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.ui.dialog.PayPasswordDialog;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.demo.other.NumberAnimUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.TradeToPeaApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.api.peaToTradeApi;
import com.hjq.demo.http.model.HttpData;

/**
 * 灵石划转
 */
public final class TransferActivity extends AppActivity implements TextView.OnEditorActionListener{
    //流通
    private static final String TYPE_TRADE = "trade";
    /**
     * Both constants serve twice: as mode values compared against the mode extra, and as extra
     * keys in start, where "trade" holds the mode and "pea" holds the title.
     */
    private static final String TYPE_PEA = "pea";
    private TextView premiumView;
    private Button commitButton; //提交
    private TextView peaView;
    private TextView allView;
    private TextView twoView;
    private TextView oneView;
    private TextView serviceView;  // 手续费
    private TextView otcView;
    private TextView contentView;
    private TitleBar titleBar;
    /**
     * Fee rate as a fraction, taken from the user info's trade fee; it is multiplied by 100 for
     * display and by the input amount for the total.
     */
    private double rate; //费率
    /**
     * Flat fee from the user info, added once to the total outside trade mode.
     */
    private int serviceFee; //手续费
    private EditText peaInput; // 输入
    /**
     * Amount shown in the pay dialog, computed again on each commit from inputAmount, rate and
     * serviceFee.
     */
    private double totalAmount;
    private int inputAmount;
    private Uri uri;
    private String pendingTitle;
    private LottieAnimationView animationView; // 动画
    private LinearLayout serviceLayout;

    /**
     * These static helpers take the activity explicitly and read or write its private fields or
     * call its request methods; the HTTP and dialog callbacks below go through them. The setters
     * return the value they store.
     */
    public static LinearLayout getServiceLayout(TransferActivity activity) {
        return activity.serviceLayout;
    }

    public static TextView getServiceView(TransferActivity activity) {
        return activity.serviceView;
    }

    public static TextView getPremiumView(TransferActivity activity) {
        return activity.premiumView;
    }

    public static TextView getPeaView(TransferActivity activity) {
        return activity.peaView;
    }

    public static int setServiceFee(TransferActivity activity, int serviceFee) {
        activity.serviceFee = serviceFee;
        return serviceFee;
    }

    public static double setRate(TransferActivity activity, double rate) {
        activity.rate = rate;
        return rate;
    }

    public static int getServiceFee(TransferActivity activity) {
        return activity.serviceFee;
    }

    public static double getRate(TransferActivity activity) {
        return activity.rate;
    }

    public static int getInputAmount(TransferActivity activity) {
        return activity.inputAmount;
    }

    public static double getTotalAmount(TransferActivity activity) {
        return activity.totalAmount;
    }

    public static void sendTradeToPea(TransferActivity activity, String payPassword, double amount) {
        activity.requestTradeToPea(payPassword, amount);
    }

    public static void sendPeaToTrade(TransferActivity activity, String payPassword, double amount) {
        activity.requestPeaToTrade(payPassword, amount);
    }

    private void loadUserInfo() {
        // 查询用户信息
        EasyHttp.post(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> result) {
                        // Rate and fee are stored before the views at the end of this callback
                        // read them back through getRate and getServiceFee.
                        setRate(TransferActivity.this, result.getData().getTradeFee());
                        setServiceFee(TransferActivity.this, result.getData().getTransferServiceFee());
                        // Trade mode hides the fee row and shows the trade balance, while pea mode
                        // shows the fee row and the pea balance. Any other mode leaves both
                        // untouched, though the fee texts below are still set. The balance is set
                        // as text and then animated from "0" with a duration argument of 1000.
                        if (getString(TYPE_TRADE).equals(TYPE_TRADE)) {
                            //我的流通
                            getServiceLayout(TransferActivity.this).setVisibility(View.INVISIBLE);
                            getPeaView(TransferActivity.this).setText(result.getData().getUserPea().getPeaTrade());
                            NumberAnimUtils.startNumberAnim(getPeaView(TransferActivity.this),"0", result.getData().getUserPea().getPeaTrade(), 1000);
                        } else if (getString(TYPE_TRADE).equals(TYPE_PEA)) {
                            //我的灵石
                            getServiceLayout(TransferActivity.this).setVisibility(View.VISIBLE);
                            getPeaView(TransferActivity.this).setText(result.getData().getUserPea().getPea());
                            NumberAnimUtils.startNumberAnim(getPeaView(TransferActivity.this),"0", result.getData().getUserPea().getPea(), 1000);
                        }

                        // The rate is shown as a percentage by plain double arithmetic and string
                        // concatenation, so a rate of 0.1 shows as "10.0%".
                        getPremiumView(TransferActivity.this).setText(getRate(TransferActivity.this) * 100 +  "%" );
                        // Concatenating with an empty string turns the int fee into text; setText
                        // with a bare int would be taken as a resource id.
                        getServiceView(TransferActivity.this).setText(""+getServiceFee(TransferActivity.this));

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                });
    }

    /**
     * Sends the password and amount for a pea-to-trade transfer; onClick passes the parsed input
     * here, so the rate share and flat fee are not part of the amount sent.
     */
    private void requestPeaToTrade(String payPassword, double amount) {
        EasyHttp.post(this)
                .api(new peaToTradeApi().setAmount(""+amount).setPayPassword(payPassword))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // On success, waits 1000 ms, shows the finish tip and closes the screen once the tip
                        // is dismissed.
                        postDelayed(() ->
                        {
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
     * Same flow as requestPeaToTrade but with TradeToPeaApi, used in trade mode, where the amount
     * sent equals the input because no fee is added.
     */
    private void requestTradeToPea(String payPassword, double amount) {
        EasyHttp.post(this)
                .api(new TradeToPeaApi().setAmount(""+amount).setPayPassword(payPassword))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        postDelayed(() ->
                        {
                            new TipsDialog.Builder(getContext())
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .setMessage("完成")
                                    .addOnDismissListener(dialog -> finish())
                                    .show();

                        }, 1000);
                    }
                });
    }

    @Log
    @CheckNet
    public static void start(Context context, String type, String title) {
        // A null or empty type returns without starting the screen.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Intent intent = new Intent(context, TransferActivity.class);
        intent.putExtra(TYPE_TRADE, type);
        intent.putExtra(TYPE_PEA, title);
        // A context that is not an Activity has no task to join, so the new screen needs
        // FLAG_ACTIVITY_NEW_TASK to start from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }



    @Override
    public int getLayoutId() {
        return R.layout.transfer_activity;
    }

    @Override
    public void initView() {
        Typeface fontA = ResourcesCompat.getFont(this, R.font.blackbody);
        animationView = findViewById(R.id.animationView_lottie);
        animationView.loop(true);
        animationView.playAnimation(); // 播放动画
        serviceLayout = findViewById(R.id.ll_view_service);
        otcView = findViewById(R.id.tv_otc);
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
        titleBar.getTitleView().setTypeface(fontA); //标题文字字体

        // Only the commit button is routed to onClick; the editor listener is attached, but
        // onEditorAction consumes nothing.
        setOnClickListener(commitButton);
        peaInput.setOnEditorActionListener(this);
        // Mode texts follow the same trade/pea split used by loadUserInfo and onClick; a mode
        // matching neither keeps the layout's texts.
        if (getString(TYPE_TRADE).equals(TYPE_TRADE)) {
            titleBar.setTitle("流通灵石");
            oneView.setText("可用金蛇");
            twoView.setText("我的金蛇");
            otcView.setText("划转到我的灵石");
            contentView.setText("说明：划转到我的灵石无需手续费");
        }else if(getString(TYPE_TRADE).equals(TYPE_PEA)){
            titleBar.setTitle("我的灵石");
            oneView.setText("我的金蛇");
            twoView.setText("可用金蛇");
            otcView.setText("划转到流通灵石");
            contentView.setText("说明：划转需消耗灵石作为手续费，划转数量为1的整数");
        }
    }

    @Override
    public void initData() {
        loadUserInfo();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the keyboard action unhandled here, so the editor's default
        // handling still runs.
        return false;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if(view == commitButton){
            //提交
            if(peaInput.getText().toString().equals("")){
                ToastUtils.show("请输入您要划转的数量");
                return;
            }
            // From here the input is an integer. Empty input has already returned with a prompt,
            // and input that is no int (a decimal, spaces, a value beyond int range) returns here.
            try {
                inputAmount = Integer.parseInt(peaInput.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.show("请输入您要划转的数量");
                return;
            }
            // Trade mode charges no fee, so the total is the input itself. Any other mode adds the
            // rate share and the flat fee: input 100, rate 0.1 and fee 2 give 100 + 10.0 + 2 =
            // 112.0.
            if (getString(TYPE_TRADE).equals(TYPE_TRADE)) {
                totalAmount = inputAmount;
            }else{
                totalAmount = inputAmount+(inputAmount*rate)+ serviceFee;
            }
            // The dialog shows the total as subtitle and money text; the transfer is sent only
            // from its completion listener, with the entered password as content.
            new PayPasswordDialog.Builder(this)
                    .setTitle(getString(R.string.pay_title))
                    .setSubTitle(new StringBuilder("合计:").append(totalAmount).toString())
                    .setMoney(totalAmount + "")
                    .setListener(new PayPasswordDialog.OnListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Cancelling only shows a toast; nothing is sent, and the computed
                            // amounts stay in the fields until the next commit.
                            toast("取消了");
                        }

                        @Override
                        public void onCompleted(BaseDialog dialog, String content) {
                            // Trade mode sends totalAmount, which equals the input there. The
                            // other mode sends inputAmount widened to double, so the rate share
                            // and flat fee shown in the total are not part of the amount sent.
                            if (getString(TYPE_TRADE).equals(TYPE_TRADE)) {
                                //我的流通
                                sendTradeToPea(TransferActivity.this, content, getTotalAmount(TransferActivity.this));
                            } else {
                                //我的灵石
                                sendPeaToTrade(TransferActivity.this, content, getInputAmount(TransferActivity.this));
                            }
                        }
                    })
                    .show();

        }
    }
}
