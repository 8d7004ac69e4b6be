/*
 * Lets the user transfer an amount to the account named by a phone number or ID at one of three
 * levels, redeem one of two task packs, and confirm bets picked from a list. initView binds the
 * views and registers onClick for the buttons and layouts. initData loads the user's detector
 * count and the two pack exchange prices. onClick then routes each tap: level buttons set
 * selectedLevel, the left and right task layouts show a price stored by initData, and the commit
 * buttons open dialogs. Each dialog's confirm or password callback sends one EasyHttp request, and
 * the result is shown as a toast or a tips dialog.
 */
package com.hjq.demo.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.DetectorActiveListApi;
import com.hjq.demo.http.api.DoubleBetApi;
import com.hjq.demo.http.api.GiveFudaiApi;
import com.hjq.demo.http.api.PackExchangeApi;
import com.hjq.demo.http.api.PackListApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.FudaiRecordsListActivity;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.adapter.BetListAdapter;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.ui.dialog.PayPasswordDialog;
import com.hjq.demo.ui.dialog.SelectDialog;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SwitchButton;

import java.util.HashMap;

/**
 * Bet row taps from betListAdapter arrive in onItemClick; the switch and refresh/load-more
 * callbacks do no more than their bodies below show.
 */
public final class FudaiSendFragment extends TitleBarFragment<HomeActivity>
        implements SwitchButton.OnCheckedChangeListener, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    private EditText peaEdit, phoneEdit;
    private Button commitButton, commitButton02, commitButton01, commitButton03, taskCommitButton;
    private ImageView packRightImage, packImage, spareImageOne, spareImageTwo;
    private TextView albumNameText, pttTitleText, recordText, validityRightText, outputRightText,
            exchangeRightText, changeRightText, changeText, validityText, exchangeText, outputText,
            peaAmountText;
    /**
     * leftExchangeValue and rightExchangeValue stay null until PackListApi succeeds in initData;
     * onClick only reads them to build the price text.
     */
    private String exchangeValue, leftExchangeValue, rightExchangeValue;
    private LinearLayout spareLayoutOne, spareLayoutTwo, taskLeftLayout, taskRightLayout;
    private TitleBar titleBar;
    /**
     * 0 means no level has been picked yet, and submitGift refuses it; the three level buttons in
     * onClick set 1, 2 or 3, which giveFudai receives as a string (2 becomes "2").
     */
    private int selectedLevel = 0;

    /**
     * Opened by tapping peaAmountText. Only confirm sends a request, through requestDetectorList;
     * cancel just shows a toast.
     */
    public void showClimbDialog() {
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("正在爬第天梯")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        requestDetectorList();
                    }
                })
                .show();
    }

    /**
     * {@link SwitchButton.OnCheckedChangeListener}
     *
     * @param button        切换按钮对象
     * @param checked       按钮选中状态
     */
    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     *
     * @param recyclerView RecyclerView对象
     * @param itemView     被点击的条目对象
     * @param position     被点击的条目位置
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The tapped row's position is used as the bet id, so the third row (position 2) sends
        // betId "2", and only after the user confirms.
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("确认购物当前灵石专区")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        requestDoubleBet(position + "");
                    }
                })
                .show();
    }

    /**
     * 调用福袋转赠接口
     */
    private void giveFudai(String payPassword, String phone, String amount, String level) {
        // Sends the four string fields through GiveFudaiApi. Only success is handled here, with a
        // finish-icon tips dialog; there is no failure override.
        EasyHttp.post(this).api(
                new GiveFudaiApi()
                        .setAmount("" + amount)
                        .setPayPassword(payPassword)
                        .setPhone(phone)
                        .setLevel(level))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        new TipsDialog.Builder(getContext())
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("完成")
                                .show();
                    }
                });
    }

    private void showUseDialog() {
        // A single-choice list with index 0, "释放金蛇", already selected, so confirming without a
        // change takes the else branch below.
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

                        // data maps the chosen index to its label, and its toString includes that
                        // label text. Picking "我的金蛇" sends pack "1" with type "pea"; any other
                        // choice sends pack "2" with type "release".
                        if (data.toString().contains("我的金蛇")) {
                            requestPackExchange("1", "pea");
                        } else {
                            requestPackExchange("2", "release");
                        }
                    }
                })
                .show();
    }

    private void requestDetectorList() {
        EasyHttp.post(this)
                .api(new DetectorActiveListApi())
                .request(new HttpCallback<HttpData<DetectorActiveListApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<DetectorActiveListApi.Data> data) {
                        // On success the server's own message is shown as a toast.
                        ToastUtils.show(data.getMessage());
                    }
                });
    }

    public void requestDoubleBet(String betId) {
        EasyHttp.post(this)
                .api(new DoubleBetApi()
                        .setBetId(betId))
                .request(new HttpCallback<HttpData<DoubleBetApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<DoubleBetApi.Data> data) {
                        ToastUtils.show(data.getMessage());
                    }
                });
    }

    public void requestPackExchange(String packId, String peaType) {
        EasyHttp.post(this)
                .api(new PackExchangeApi()
                        .setPackIdAndPeaType(packId, peaType))
                .request(new HttpCallback<HttpData<PackExchangeApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<PackExchangeApi.Data> data) {
                        data.getData();
                    }
                });
    }

    /**
     * The checks run in order (phone, then amount, then level), and the first one that fails shows
     * its toast and returns, so at most one message appears per tap. The amount is sent as the
     * typed text and is not parsed into a number here.
     */
    private void submitGift() {
        if (phoneEdit.getText().toString().equals("")) {
            ToastUtils.show("请输入对方手机号或者ID");
            return;
        }
        if (peaEdit.getText().toString().equals("")) {
            ToastUtils.show("请输入转赠数量");
            return;
        }
        if (selectedLevel == 0) {
            ToastUtils.show("请选择赠送福袋等级");
            return;
        }
        // Phone and amount are read once here and captured by the listener, while selectedLevel is
        // read from the field only when the password is completed.
        String phoneNum = phoneEdit.getText().toString();
        String amount = peaEdit.getText().toString();

        // The typed amount is shown both as the subtitle ("合计:50" for an amount of 50) and as the
        // dialog's money value.
        new PayPasswordDialog.Builder(getActivity())
                .setTitle(getString(R.string.pay_title))
                .setSubTitle("合计:" + amount)
                .setMoney(amount + "")
                .setListener(new PayPasswordDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }

                    @Override
                    public void onCompleted(BaseDialog dialog, String password) {
                        giveFudai(password, phoneNum, amount, selectedLevel + "");
                    }
                }).show();
    }


    private static final String argumentKey = "";

    /**
     * 快速实例化并传入一些参数
     */
    @Log
    public static FudaiSendFragment newInstance(String argumentValue) {
        // The value goes into the fragment's arguments Bundle under argumentKey, so it stays with
        // the fragment when the framework re-creates it.
        FudaiSendFragment fragment = new FudaiSendFragment();
        Bundle bundle = new Bundle();
        bundle.putString(argumentKey, argumentValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frangment_dudai_send;
    }

    @Override
    public void initView() {
        commitButton01 = findViewById(R.id.btn_commit_01);
        commitButton02 = findViewById(R.id.btn_commit_02);
        commitButton03 = findViewById(R.id.btn_commit_03);
        pttTitleText = findViewById(R.id.tv_ptt_title);
        albumNameText = findViewById(R.id.tv_album_name);
        recordText = findViewById(R.id.tv_Record);
        commitButton = findViewById(R.id.btn_commit);
        peaEdit = findViewById(R.id.et_pea);
        phoneEdit = findViewById(R.id.et_phone);
        statusList = findViewById(R.id.rv_status_list);
        // The adapter must exist and have this fragment as its item listener before it is
        // attached, so that row taps reach onItemClick.
        betListAdapter = new BetListAdapter(getContext());
        betListAdapter.setOnItemClickListener(this);
        statusList.setAdapter(betListAdapter);
        packRightImage = findViewById(R.id.iv_pack_elementary_right);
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
        taskCommitButton = findViewById(R.id.btn_task_commit);
        packImage = findViewById(R.id.iv_pack_elementary);
        peaAmountText = findViewById(R.id.tv_pea_amount);
        // This label doubles as the button that onClick maps to showClimbDialog.
        peaAmountText.setText("激活");
        titleBar.setChildPadding(1, 1);

        // setFlags replaces the whole paint flag set and so clears anti-aliasing, which is why the
        // next line turns it back on.
        recordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        recordText.getPaint().setAntiAlias(true);

        // 设置点击监听
        setOnClickListener(R.id.btn_commit_01, R.id.btn_commit_02, R.id.btn_commit_03, R.id.btn_task_commit, R.id.ll_task_left, R.id.ll_task_right, R.id.tv_pea_amount, R.id.btn_commit, R.id.tv_Record);
    }

    @Override
    public void initData() {
        // On success the detector count is shown with a suffix, so 5 is shown as "5张".
        EasyHttp.post(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        albumNameText.setText(data.getData().getDetector() + "张");
                        pttTitleText.setText("总数");

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
        // 兑换价：左边是 1 号任务包，右边是 2 号任务包（兑换时发送的包 id）
        EasyHttp.post(this).api(new PackListApi()).request(new HttpCallback<HttpData<PackListApi.Data>>(this) {
            @Override
            public void onSucceed(HttpData<PackListApi.Data> data) {
                // List entries 0 and 1 are read without a size check, so the list must hold at
                // least two entries, or get(1) throws IndexOutOfBoundsException inside the
                // callback.
                leftExchangeValue = data.getData().getList().get(0).getExchange();
                rightExchangeValue = data.getData().getList().get(1).getExchange();
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Record:
                ToastUtils.show("转赠记录");
                startActivity(FudaiRecordsListActivity.class);
                break;
            case R.id.btn_commit:
                submitGift();
                break;
            case R.id.btn_commit_01:
                // Each level button shows itself at full opacity and the other two at half, so
                // exactly one level looks chosen, and it matches selectedLevel.
                commitButton01.setAlpha(1f);
                commitButton02.setAlpha(0.5f);
                commitButton03.setAlpha(0.5f);
                selectedLevel = 1;
                break;
            case R.id.btn_commit_02:
                commitButton01.setAlpha(0.5f);
                commitButton02.setAlpha(1f);
                commitButton03.setAlpha(0.5f);
                selectedLevel = 2;
                break;
            case R.id.btn_commit_03:
                commitButton01.setAlpha(0.5f);
                commitButton02.setAlpha(0.5f);
                commitButton03.setAlpha(1f);
                selectedLevel = 3;
                break;
            case R.id.ll_task_left:
                // Picking the left pack shows its price in changeText and hides changeRightText,
                // so at most one price is visible. btn_task_commit checks that visibility.
                taskLeftLayout.setSelected(true);
                taskRightLayout.setSelected(false);
                changeText.setText("兑换：" + leftExchangeValue + "金蛇");
                changeRightText.setVisibility(View.GONE);
                changeText.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_task_right:
                // Mirror of the left case: the right price goes into changeRightText and
                // changeText is hidden.
                taskRightLayout.setSelected(true);
                taskLeftLayout.setSelected(false);
                changeText.setVisibility(View.GONE);
                changeRightText.setText("兑换：" + rightExchangeValue + "金蛇");
                changeRightText.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_task_commit:
                // The use dialog opens only once a left or right task layout has been tapped and
                // one of the two prices is visible.
                if (changeText.getVisibility() == View.VISIBLE || changeRightText.getVisibility() == View.VISIBLE) {
                    showUseDialog();
                }
                break;
            case R.id.tv_pea_amount:
                showClimbDialog();
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {

    }

    @Override
    public boolean isImmersionEnabled() {
        // Returns the opposite of whatever TitleBarFragment decides for immersion.
        return !super.isImmersionEnabled();
    }

    private StatusLayout statusLayout;
    /**
     * Created in initView and set on statusList; its item clicks go to onItemClick.
     */
    private BetListAdapter betListAdapter;
    private WrapRecyclerView statusList;

}
