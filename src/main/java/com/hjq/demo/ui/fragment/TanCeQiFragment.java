/*
 * Runs the detector screen: it shows the user's detector total, lets the user pick one of two task
 * packs and exchange or release it, transfer detectors to another user with a password, activate
 * detectors and send a bet request from a list row. initData fills leftValue and rightValue from
 * the pack list, and the left and right task taps later read them into the price labels. Making
 * one of those labels visible is what allows the task commit button to open the release dialog.
 * Each server action is a dialog first, then an EasyHttp post whose success shows a toast or tips
 * dialog.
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

import com.hjq.demo.aop.Log;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.ui.dialog.SelectDialog;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.ui.dialog.InputDialog;
import com.hjq.demo.ui.dialog.TipsDialog;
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
import com.hjq.demo.http.api.DetectorActiveListApi;
import com.hjq.demo.http.api.DoubleBetApi;
import com.hjq.demo.http.api.GiveDetectorApi;
import com.hjq.demo.http.api.PackExchangeApi;
import com.hjq.demo.http.api.PackListApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.TcqRecordsListActivity;
import com.hjq.demo.ui.adapter.BetListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SwitchButton;

import java.util.HashMap;

/**
 * 探测器主页面
 */
public final class TanCeQiFragment
        extends TitleBarFragment<HomeActivity>
        implements SwitchButton.OnCheckedChangeListener,
        OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener{

    private static final String ARG_KEY = "";
    private TextView recordText;
    private TextView pttTitle;

    private Button commitButton;
    private TextView albumName;
    private EditText peaInput;
    private EditText phoneInput;
    private WrapRecyclerView statusList;
    private BetListAdapter betListAdapter;
    private StatusLayout statusLayout;

    private LinearLayout sectionLayoutA;
    private LinearLayout sectionLayoutB;
    private ImageView packIcon;
    private TextView change;
    private TextView changeRight;
    private TextView exchange;
    private TextView exchangeRight;
    private TextView output;
    private TextView validity;
    private TextView outputRight;
    private TextView validityRight;
    private ImageView packRightIcon;
    private ImageView packMiddleIcon;
    private ImageView packLeftIcon;

    private LinearLayout taskRightLayout;
    private LinearLayout taskLeftLayout;
    private String packValue;
    private String leftValue;
    private String rightValue;
    private TitleBar titleBar;
    private Button taskCommitButton;
    private TextView peaAmount;

    @Log
    public static TanCeQiFragment newInstance(String key) {
        TanCeQiFragment fragment = new TanCeQiFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY, key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isImmersionEnabled() {
        // Returns the opposite of the base TitleBarFragment setting, so immersion is on exactly
        // when the default would have it off.
        return !super.isImmersionEnabled();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frangment_tanceqi;
    }

    @Override
    public void initView() {
        pttTitle = findViewById(R.id.tv_ptt_title);
        albumName = findViewById(R.id.tv_album_name);
        recordText = findViewById(R.id.tv_Record);
        commitButton = findViewById(R.id.btn_commit);
        peaInput = findViewById(R.id.et_pea);
        phoneInput = findViewById(R.id.et_phone);
        statusList = findViewById(R.id.rv_status_list);
        // The adapter reports row taps to onItemClick here, which turns a tap into the double-bet
        // confirmation.
        betListAdapter = new BetListAdapter(getContext());
        betListAdapter.setOnItemClickListener(this);
        statusList.setAdapter(betListAdapter);

        packRightIcon = findViewById(R.id.iv_pack_elementary_right);
        validityRight = findViewById(R.id.tv_validity_right );
        outputRight = findViewById(R.id.tv_output_right);
        taskRightLayout = findViewById(R.id.ll_task_right);

        taskLeftLayout = findViewById(R.id.ll_task_left);
        titleBar = findViewById(R.id.titlebar);
        changeRight = findViewById(R.id.tv_chage_right);
        change = findViewById(R.id.tv_chage);
        exchange = findViewById(R.id.tv_exchange);
        exchangeRight = findViewById(R.id.tv_exchange_right);
        output = findViewById(R.id.tv_output);
        validity = findViewById(R.id.tv_validity);
        taskCommitButton = findViewById(R.id.btn_task_commit);
        packIcon = findViewById(R.id.iv_pack_elementary);
        peaAmount = findViewById(R.id.tv_pea_amount);
        // This label acts as the activate button: its click goes to confirmActivate.
        peaAmount.setText("激活");
        titleBar.setChildPadding(1,1);
        recordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        recordText.getPaint().setAntiAlias(true);//抗锯齿
        // All six ids share onClick below, which tells them apart by view id.
        setOnClickListener(R.id.btn_task_commit, R.id.ll_task_left,R.id.ll_task_right, R.id.tv_pea_amount
                , R.id.btn_commit , R.id.tv_Record);
    }

    @Override
    public void initData() {
        //加载用户个人信息
        EasyHttp.post(this).api(new UserInfoApi()).request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                // The detector count from the user info is shown with a unit suffix, and the title
                // is set only once that response arrives.
                getAlbumName(TanCeQiFragment.this).setText(data.getData().getDetector()+"张");
                getPttTitle(TanCeQiFragment.this).setText("总数");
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
                // Assumes the pack list has at least two entries: index 0 feeds the left task
                // price and index 1 the right.
                leftValue = data.getData().getList().get(0).getExchange();
                rightValue = data.getData().getList().get(1).getExchange();
            }
        });

    }

    @SingleClick
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_commit){
            submitTransfer();
        }else if (view.getId() == R.id.btn_task_commit){
            // Both price labels are made visible only by the task taps below, so until the user
            // picks a task the commit button returns without doing anything.
            if (change.getVisibility()==View.VISIBLE || changeRight.getVisibility()==View.VISIBLE) {
                showReleaseDialog();
            }else {
                return;
            }
        } else if (view.getId() == R.id.tv_pea_amount){
            confirmActivate();
        } else if (view.getId() == R.id.tv_Record){
            ToastUtils.show("转赠记录");
            startActivity(TcqRecordsListActivity.class);
        }else if (view.getId() == R.id.ll_task_left){
            // Selecting one task deselects the other and swaps which price label is shown, so at
            // most one label is visible after any tap. The price comes from leftValue, so it is
            // only meaningful once the pack list response has been stored.
            taskLeftLayout.setSelected(true);
            taskRightLayout.setSelected(false);
            change.setText("兑换："+leftValue+"金蛇");
            changeRight.setVisibility(View.GONE);
            change.setVisibility(View.VISIBLE);
        }else if (view.getId() == R.id.ll_task_right){
            taskRightLayout.setSelected(true);
            taskLeftLayout.setSelected(false);
            change.setVisibility(View.GONE);
            changeRight.setText("兑换："+rightValue+"金蛇");
            changeRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        // Shows the switch's new checked state as a toast.
        toast(isChecked);

    }

    private void showReleaseDialog() {
        // Single-select list with the first option preselected. The chosen option, not the
        // selected task layout, decides the pack id sent.
        SelectDialog.Builder builder = new SelectDialog.Builder(getContext());
        builder.setTitle("请选择您要使用的金蛇");
        builder.setList("释放金蛇","我的金蛇")
                .setSingleSelect()
                .setSelect(0)
                .setListener(new SelectDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                        // The map holds the selected index and its label, so its string form
                        // contains the label of the chosen row. For example, picking row 1 gives
                        // {1=我的金蛇} and sends ("1", "pea"), while the default row 0 sends ("2",
                        // "release").
                        if (data.toString().contains("我的金蛇")){
                            exchangePack( "1", "pea");
                        }else {
                            exchangePack( "2", "release");
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }

                })
                .show();
    }

    /*
     * 激活
     * */

    private void loadActiveDetectors() {
        // Posts the activation request and toasts the server's message. It is reached only through
        // reloadActiveDetectors after the user confirms in confirmActivate.
        EasyHttp.post( this ).api( new DetectorActiveListApi() ).request( new HttpCallback<HttpData<DetectorActiveListApi.Data>>( this ) {
            @Override
            public void onSucceed(HttpData<DetectorActiveListApi.Data> data) {
                ToastUtils.show(data.getMessage());
            }

        } );
    }

    /*
     * 转赠
     * */
    private void submitTransfer() {
        // The phone or ID is checked before the amount, and both only for emptiness, so text that
        // is only spaces passes.
        if (phoneInput.getText().toString().equals("")){
            ToastUtils.show("请输入对方手机号或者ID");
            return;

        }
        if (peaInput.getText().toString().equals("")){
            ToastUtils.show("请输入转赠数量");
            return;

        }

        // Both values are read when the button is pressed, so edits made while the password dialog
        // is open do not change what is sent.
        String phone = phoneInput.getText().toString();
        String pea = peaInput.getText().toString();
        // The dialog starts empty with the total as its hint, and whatever text is confirmed goes
        // to giveDetector as the password.
        new InputDialog.Builder( getActivity() )
                .setTitle( getString( R.string.pay_title) )
                .setHint("合计:"+pea)
                .setListener( new InputDialog.OnListener() {
            @Override
            public void onCancel(BaseDialog dialog) {
                toast("取消了");
            }

            @Override
            public void onConfirm(BaseDialog dialog, String content) {
                giveDetector(content,phone,pea);
            }


        } ).show();
    }

    /**
     * A completion dialog appears only on success.
     */
    private void giveDetector( String password , String receiver, String amount) {
        // Sends the amount, password and receiver exactly as given; prefixing the amount with an
        // empty string leaves the string unchanged.
        EasyHttp.post(this).api( new GiveDetectorApi().setAmount( "" + amount ).setPassword( password ).setReceiver( receiver ) ).request( new HttpCallback<HttpData<Void>>( this ) {
            @Override
            public void onSucceed(HttpData<Void> data) {
                new TipsDialog. Builder(getContext())
                        .setIcon( R.drawable.tips_finish_ic)
                        .setMessage("完成")
                        .show();
            }

        } );
    }

    //兑换/释放
    public void exchangePack(String packId,String peaType){
        // Sends the pack id and pea type from showReleaseDialog. The success handler only reads
        // the response, so nothing on screen changes afterwards.
        EasyHttp.post(this).api( new PackExchangeApi().setPackIdAndPeaType( packId , peaType) ).request( new HttpCallback<HttpData<PackExchangeApi.Data>>( this ) {

            @Override
            public void onSucceed(HttpData<PackExchangeApi.Data> data) {
                data.getData();
            }

        } );
    }

    /**
     * Static forwarders like this one call the private instance members for the given fragment.
     */
    public static void giveDetector(TanCeQiFragment fragment, String password , String receiver, String amount) {
        fragment.giveDetector(password, receiver, amount);
    }

    public static void reloadActiveDetectors(TanCeQiFragment fragment) {
        fragment.loadActiveDetectors();
    }

    public static TextView getAlbumName(TanCeQiFragment fragment) {
        return fragment.albumName;
    }
    public static TextView getPttTitle(TanCeQiFragment fragment) {
        return fragment.pttTitle;

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Any row tap asks for confirmation before posting a bet request for that row.
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("确认购物当前灵石专区")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener(){
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The adapter position becomes the bet id as text, so the fourth row sends
                        // "3", not an id taken from the row's data.
                        doubleBet(position+"");
                    }

                })
                .show();
    }

    public void doubleBet( String betId){
        // On success the server's message is shown as a toast.
        EasyHttp.post(this).api(new DoubleBetApi().setBetId(betId)).request(new HttpCallback<HttpData<DoubleBetApi.Data>>( this ) {
            @Override
            public void onSucceed(HttpData<DoubleBetApi.Data> data) {
                ToastUtils.show(data.getMessage());
            }

        } );

    }

    /**
     * Both overrides are required by OnRefreshLoadMoreListener. They are empty, so these calls change nothing in this
     * fragment.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    public void confirmActivate(){
        // Activation always goes through this yes/no dialog; only confirm posts the request, and
        // cancel just shows a toast.
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("是否确定激活探测器")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener(){
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        ToastUtils.show("取消");
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        reloadActiveDetectors(TanCeQiFragment.this);
                    }

                })
                .show();
    }

}
