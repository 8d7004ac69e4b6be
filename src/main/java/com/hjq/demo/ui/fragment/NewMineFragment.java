/*
 * Shows the signed-in user's profile page. It fetches user info from the server, binds the
 * nickname, code, balances, referral counts, phone and verification state into views, and routes
 * taps on the page's rows to other screens or actions. initView looks up the views and wires
 * pull-to-refresh through RefreshHelper, whose listener schedules loadUserInfo. onResume also
 * calls loadUserInfo, so the data is refetched each time the page comes back. bindUserInfo caches
 * authState, payPassword, userId and phone in fields that onClick later reads to choose between a
 * dialog, a permission request or a direct launch. initData and checkAppUpdate post the same
 * update query and show UpdateDialog when the server returns data.
 */
package com.hjq.demo.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.UpdateAppApi;
import com.hjq.demo.http.api.UserInfoApi;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.other.AppConfig;
import com.hjq.demo.other.PermissionCallback;
import com.hjq.demo.other.RefreshHelper;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.activity.AuthActivity;
import com.hjq.demo.ui.activity.FudaiRecordsListActivity;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.MyTakListActivity;
import com.hjq.demo.ui.activity.PasswordResetActivity;
import com.hjq.demo.ui.activity.PayPasswordForgetActivity;
import com.hjq.demo.ui.activity.PeaListActivity;
import com.hjq.demo.ui.activity.PersonalDataActivity;
import com.hjq.demo.ui.activity.PlayGameActivity;
import com.hjq.demo.ui.activity.SettingActivity;
import com.hjq.demo.ui.activity.TcqRecordsListActivity;
import com.hjq.demo.ui.activity.TeamListActivity;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.ui.dialog.UpdateDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Hosted by HomeActivity as a TitleBarFragment. It is its own click, switch and refresh listener,
 * and it supplies the StatusLayout that StatusAction draws into.
 */
public final class NewMineFragment
        extends TitleBarFragment<HomeActivity>
        implements SwitchButton.OnCheckedChangeListener, StatusAction, OnRefreshListener {

    /**
     * Plain factory with no arguments; all the fragment's state comes later from loadUserInfo.
     */
    public static NewMineFragment newInstance() {
        return new NewMineFragment();
    }
    /**
     * Built in initView from refreshLayout; loadUserInfo's callbacks end each refresh with
     * finishSuccess or finishFailure.
     */
    private RefreshHelper refreshHelper;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private TitleBar titleBar;
    private LinearLayout passwordLayout;
    private LinearLayout orderLayout;
    private LinearLayout addressLayout;
    private LinearLayout chatLayout;
    private LinearLayout authLayout;
    private LinearLayout settingLayout;
    private LinearLayout teamLayout;
    private LinearLayout shareLayout;
    private LinearLayout explainLayout;
    private LinearLayout levelLayout;
    private LinearLayout minePeaTradeLayout;
    private LinearLayout minePeasLayout;
    private LinearLayout minePeaLayout;
    private LinearLayout minePeaFreezeLayout;
    private LinearLayout loginPasswordLayout;
    private TextView titleText;
    private TextView idText;
    private TextView levelNameText;
    private TextView minePeaText;
    private TextView peasText;
    private TextView tradeFeeText;
    private TextView peaFreezeText;
    private TextView peaTradeText;
    private TextView indirect1Text;
    private TextView indirect2Text;
    private TextView indirect3Text;
    private TextView upStatusText;
    private ImageView agentImage;
    private ImageView levelImage;
    private ImageView secondFloorImage;
    /**
     * Bare user code from the last load, copied to the clipboard when the ID text is tapped; null
     * until the first successful load.
     */
    private String userId;
    /**
     * Starts as the empty string so the equals check in the verification case works before any
     * load; only "1" means verified.
     */
    private String authState = "";

    /**
     * Payment password value from the last load; onClick treats null as not set and asks through a
     * dialog before opening two of the balance lists.
     */
    private String payPassword;
    /** The phone from the last user info, passed on to PasswordResetActivity. */
    private String phone;

    private SettingBar settingBarOne;
    private SettingBar settingBarTwo;
    private SettingBar settingBarThree;
    private SettingBar settingBarFour;
    private SettingBar settingBarFive;

    @Override
    public boolean isImmersionEnabled() {
        // Inverts the base class setting, so immersion is on here exactly when the base default is
        // off.
        return !super.isImmersionEnabled();
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Handed to StatusAction so its status views draw into the hl_status_hint layout.
        return statusLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
    }

    @Override
    public int getLayoutId() {return R.layout.fragment_mine_new;}

    @Override
    public void initView() {
        // Registers this fragment as click listener for every id handled in onClick's switch,
        // including the ID text, so tapping the code copies it.
        setOnClickListener(R.id.sb_mine_01, R.id.sb_mine_02, R.id.sb_mine_03, R.id.sb_mine_04, R.id.sb_mine_05,
                R.id.ll_login_password, R.id.iv_second_floor_background, R.id.ll_team, R.id.ll_atuh,
                R.id.ll_setting, R.id.ll_password, R.id.ll_order, R.id.ll_address, R.id.ll_chat,
                R.id.ll_share, R.id.ll_explain, R.id.ll_mine_peaTrade, R.id.ll_mine_peaFreeze,
                R.id.ll_mine_peas, R.id.ll_mine_pea,R.id.tv_mine_id);
        teamLayout=findViewById(R.id.ll_team);
        peasText=findViewById(R.id.tv_peas);
        statusLayout=findViewById(R.id.hl_status_hint);
        secondFloorImage=findViewById(R.id.iv_second_floor_background);
        tradeFeeText=findViewById(R.id.tv_mine_tradeFee);
        indirect1Text=findViewById(R.id.tv_indirec1);
        indirect2Text=findViewById(R.id.tv_indirec2);
        indirect3Text=findViewById(R.id.tv_indirec3);
        upStatusText=findViewById(R.id.tv_mine_up);
        titleBar=findViewById(R.id.tv_title);
        minePeaTradeLayout=findViewById(R.id.ll_mine_peaTrade);
        minePeasLayout=findViewById(R.id.ll_mine_peas);
        minePeaLayout=findViewById(R.id.ll_mine_pea);
        minePeaFreezeLayout=findViewById(R.id.ll_mine_peaFreeze);
        minePeaText=findViewById(R.id.my_mine_pea);
        peaTradeText=findViewById(R.id.tv_mine_peaTrade);
        titleText=findViewById(R.id.tv_mine_title);
        idText=findViewById(R.id.tv_mine_id);
        levelNameText=findViewById(R.id.tv_levelName);
        agentImage=findViewById(R.id.iv_agent);
        levelImage=findViewById(R.id.iv_level);
        peaFreezeText=findViewById(R.id.tv_mine_peaFreeze);
        authLayout=findViewById(R.id.ll_atuh);
        settingLayout=findViewById(R.id.ll_setting);
        passwordLayout=findViewById(R.id.ll_password);
        orderLayout=findViewById(R.id.ll_order);
        addressLayout=findViewById(R.id.ll_address);
        chatLayout=findViewById(R.id.ll_chat);
        shareLayout=findViewById(R.id.ll_share);
        levelLayout=findViewById(R.id.ll_dengji);
        explainLayout=findViewById(R.id.ll_explain);
        refreshLayout=findViewById(R.id.srl);
        loginPasswordLayout = findViewById(R.id.ll_login_password);

        // RefreshHelper wraps the SmartRefreshLayout; setupRefresh must run after this line
        // because it dereferences refreshHelper.
        refreshHelper=RefreshHelper.with(refreshLayout);
        refreshHelper.begin();
        setupRefresh();

         Typeface typeface
                = ResourcesCompat.getFont(getContext(), R.font.blackbody);
        // Loads the bundled font resource and applies it to the title bar's title view only, not
        // to the rest of the page.
        titleBar.getTitleView().setTypeface(typeface);// 设置我的Typeface
        titleBar.setTitle("个人中心"); // 设置标题
        titleBar.setChildPadding(1,1);
        titleBar.setLeftVisible(false);
    }

    /**
     * Public hook for callers outside the fragment; it sends the same request as pull-to-refresh
     * and onResume.
     */
    public void refreshData() {
        loadUserInfo();
    }

    private void reloadUserInfo() {
        loadUserInfo();
    }
    private void onRefreshDone() {
        // no-op
    }
    /**
     * Posts the request to run 100 ms later on the fragment's handler, so loadUserInfo starts
     * after the refresh callback has returned.
     */
    private void postLoadUserInfo() {
        postDelayed(this::loadUserInfo, 100L);
    }
    private void setupRefresh() {
        // On each pull the request is only scheduled; onRefreshDone runs at once, before any
        // response, and the refresh is finished later by loadUserInfo's callbacks.
        refreshHelper.setOnRefreshListener(new RefreshHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postLoadUserInfo();
                onRefreshDone();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made in screens opened from this page show when
        // the user returns.
        reloadUserInfo();
    }

    /**
     * 开关状态改变回调
     */
    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // Shows the switch's new checked state as a toast.
        toast(checked);
    }

    //请求接口-APP升级
    private void checkAppUpdate() {
        // Sends the installed version code as text, e.g. code 12 becomes "12"; the server answers
        // with update data or with none.
        EasyHttp.post(this)
                .api(new UpdateAppApi().setVersion("" + AppConfig.getVersionCode()))
                .request(new HttpCallback<HttpData<UpdateAppApi.Data>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);

                    }

                    // Unlike initData, this path reports "no update" to the user when the server returns
                    // no data.
                    @Override
                    public void onSucceed(HttpData<UpdateAppApi.Data> data) {
                        if(data.getData()==null){
                            ToastUtils.show(R.string.update_no_update);
                            return;
                        }
                        // Force update is set only when the server's flag is exactly the string
                        // "1"; any other string gives an optional update.
                        new UpdateDialog.Builder(getContext())
                                .setVersionName(data.getData().getVersion())
                                .setForceUpdate(data.getData().getForceUpdate().equals("1"))
                                .setUpdateLog(data.getData().getDescription())
                                .setDownloadUrl(data.getData().getUrl())
                                .show();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        NewMineFragment.this.postDelayed(() -> { }, 1000);
                    }
                });
    }

    @Override
    public void initData() {
        // Automatic update check when the fragment sets up its data; it sends the same request and
        // builds the same dialog as checkAppUpdate, which a row tap triggers by hand.
        EasyHttp.post(this)
                .api(new UpdateAppApi().setVersion("" + AppConfig.getVersionCode()))
                .request(new HttpCallback<HttpData<UpdateAppApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateAppApi.Data> data) {
                        // No data means there is no newer version, and this check ends without any
                        // message.
                        if(data.getData()==null){
                            return;
                        }
                        new UpdateDialog.Builder(getContext())
                                .setVersionName(data.getData().getVersion())
                                .setForceUpdate(data.getData().getForceUpdate().equals("1"))
                                .setUpdateLog(data.getData().getDescription())
                                .setDownloadUrl(data.getData().getUrl())
                                .show();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        NewMineFragment.this.postDelayed(() -> { }, 1000);
                    }
                });
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // On success the result goes to bindUserInfo; either branch ends the pull-to-refresh that
        // RefreshHelper shows.
        EasyHttp.post(this)
                .api(new UserInfoApi ())
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        // The refresh is finished before binding, so the indicator stops even if
                        // bindUserInfo throws on a missing sub-object.
                        refreshHelper.finishSuccess();
                        bindUserInfo(data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // 延迟结束刷新
                        NewMineFragment.this.postDelayed(() -> refreshHelper.finishFailure(), 100);
                    }
                });
    }

    /**
     * Needs non-null getData(), getLevelInfo(), getUserPea(), getAgentInfo() and getIsAuth(), or a
     * NullPointerException is thrown. Every call replaces the cached uid, authState, payPassword,
     * userId and phone.
     */
    private void bindUserInfo(HttpData<UserInfoApi.Bean> data){
        // Stores the numeric id as a string under "uid", e.g. id 42 becomes "42", overwriting the
        // value from any earlier load.
        HashMap<String,String> loginBundle=new HashMap<>();
        loginBundle.put("uid",data.getData().getId()+"");
        LocalStorage.getInstance().putAll(loginBundle);
        authState=data.getData().getIsAuth();
        payPassword=data.getData().getPayPassword();
        phone=data.getData().getPhone();
        titleText.setText(data.getData().getNickname());
        // The view gets the "ID:" prefix while userId keeps the bare code, and the bare code is
        // what gets copied.
        idText.setText("ID:" + data.getData().getUserCode() + "");
        userId=data.getData().getUserCode();
        levelNameText.setText(data.getData().getLevelInfo().getName());
        // The + "" turns each balance and count into display text.
        peasText.setText(data.getData().getUserPea().getPeaRelease()+"");
        minePeaText.setText(data.getData().getUserPea().getPea()+"");
        peaFreezeText.setText(data.getData().getUserPea().getPeaFreeze()+"");
        peaTradeText.setText(data.getData().getUserPea().getPeaTrade()+"");
        indirect1Text.setText(data.getData().getIndirec1Active()+"");
        indirect2Text.setText(data.getData().getIndirec2Active()+"");
        indirect3Text.setText(data.getData().getIndirecs()+"");
        // A null phone leaves the previous phone text unchanged; an empty phone shows only the
        // label.
        if(data.getData().getPhone()!=null){
            String oldphone=data.getData().getPhone();
            if(oldphone.length()>0){
                // Masks the middle four digits of each run of eleven digits, e.g. 13812345678
                // becomes 138****5678; text without such a run stays as it is.
                String newphone = oldphone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                tradeFeeText.setText("手机号"+newphone);
            }else {
                tradeFeeText.setText("手机号");
            }

        }
        // Only the exact string "1" counts as verified; every other value shows the unverified
        // status.
        if(authState.equals("1")){
            upStatusText.setText("状态:已实名");
        }else{
            upStatusText.setText("状态:未实名");
        }
        // Maps agent levels 1 to 10 to their badge drawables; the map is rebuilt on every bind.
        Map<Integer,Integer> levelMap=new HashMap<>();
        levelMap.put(1,R.drawable.ic_1);
        levelMap.put(2,R.drawable.ic_2);
        levelMap.put(3,R.drawable.ic_3);
        levelMap.put(4,R.drawable.ic_4);
        levelMap.put(5,R.drawable.ic_5);
        levelMap.put(6,R.drawable.ic_6);
        levelMap.put(7,R.drawable.ic_7);
        levelMap.put(8,R.drawable.ic_8);
        levelMap.put(9,R.drawable.ic_9);
        levelMap.put(10,R.drawable.ic_10);
        // A level outside 1 to 10 has no key in the map, so Glide is given null instead of a
        // resource id.
        GlideApp.with(getContext()).asDrawable()
                .load(levelMap.get(data.getData().getAgentInfo().getLevel()))
                .into((agentImage));
        // Level 0 hides the badge but keeps its space (INVISIBLE, not GONE); any other level,
        // including one without a drawable, shows it.
        if(data.getData().getAgentInfo().getLevel()!=0){
            agentImage.setVisibility(View.VISIBLE);
        }else {
            agentImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the text on the system clipboard as plain text under a fixed label, replacing the
     * current clip.
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Type key last sent to PeaListActivity; each list case sets it just before building the
     * intent, so its value matters only inside that case.
     */
    private String currentPeaType="pea";
    private Intent pendingIntent;

    /**
     * Extra keys for PeaListActivity: the list type and the screen title.
     */
    private static final String PEA_TYPE_KEY = "peaType";
    private static final String PEA_TITLE_KEY = "peaTitle";


    @SingleClick
    @Override
    public void onClick(View view) {
        // Each case opens a screen, shows a toast or sends a request; the chat and address rows
        // only show a toast.
        switch (view.getId()){
            case R.id.ll_password:
                startActivity(PayPasswordForgetActivity.class);
                break;
            case R.id.ll_order:
                startActivity(MyTakListActivity .class);
                break;
            case R.id.ll_team:
                startActivity(TeamListActivity .class);
                break;
            case R.id.ll_chat:
                ToastUtils.show("敬请期待");
                break;
            case R.id.ll_setting:
                 // The settings row triggers the manual update check, while the share row below
                 // opens SettingActivity.
                 checkAppUpdate();
                break;
            case R.id.ll_share:
                startActivity(SettingActivity.class);
                break;
            case R.id.ll_explain:
                startActivity(PlayGameActivity .class);
                break;
            case R.id.tv_mine_id:
                // The toast shows the displayed ID text, but the clipboard gets userId, which is
                // null before the first load.
                ToastUtils.show("复制成功："+idText.getText().toString());
                copyToClipboard(userId,getContext());
                break;
            case R.id.ll_address:
                ToastUtils.show("敬请期待");
                break;
            case R.id.ll_mine_peaFreeze:
                // Frozen balance list with type "freeze", opened without a payment password check.
                pendingIntent=new Intent(getContext(), PeaListActivity.class);
                currentPeaType="freeze";
                pendingIntent.putExtra(PEA_TYPE_KEY, currentPeaType);
                pendingIntent.putExtra(PEA_TITLE_KEY, "冻结金蛇");
                startActivity(pendingIntent);
                break;
            case R.id.ll_mine_pea:
                // With no payment password a dialog asks first; confirming still opens the list,
                // and cancelling opens PayPasswordForgetActivity instead.
                if(payPassword==null){
                    (new MessageDialog.Builder(getActivity()))
                            .setTitle("温馨提示")//设置标题
                            .setMessage("请先设置支付密码")
                            .setConfirm(getString(R.string.common_confirm)) //设置确定按钮文本
                            .setCancel(getString(R.string.common_cancel)) //设置取消按钮文本
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    pendingIntent=new Intent(getContext(), PeaListActivity.class);
                                    currentPeaType="pea";
                                    pendingIntent.putExtra(PEA_TYPE_KEY, currentPeaType);
                                    pendingIntent.putExtra(PEA_TITLE_KEY, "我的金蛇");
                                    startActivity(pendingIntent);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    NewMineFragment.this.startActivity(PayPasswordForgetActivity.class);
                                }
                            })
                            .show();
                }else{
                    // Password already set, so the list opens directly with type "pea".
                    pendingIntent=new Intent(getContext(), PeaListActivity.class);
                    currentPeaType="pea";
                    pendingIntent.putExtra(PEA_TYPE_KEY, currentPeaType);
                    pendingIntent.putExtra(PEA_TITLE_KEY, "我的金蛇");
                    startActivity(pendingIntent);
                }
                break;
            case R.id.ll_mine_peaTrade:
                // Same dialog flow as the previous case, but for the list of type "trade".
                if(payPassword==null){
                    (new MessageDialog.Builder(getActivity()))
                            .setTitle("温馨提示")//设置标题
                            .setMessage("请先设置支付密码")
                            .setConfirm(getString(R.string.common_confirm)) //设置确定按钮文本
                            .setCancel(getString(R.string.common_cancel)) //设置取消按钮文本
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    pendingIntent=new Intent(getContext(), PeaListActivity.class);
                                    currentPeaType="trade";
                                    pendingIntent.putExtra(PEA_TYPE_KEY, currentPeaType);
                                    pendingIntent.putExtra(PEA_TITLE_KEY, "可用金蛇");
                                    startActivity(pendingIntent);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    NewMineFragment.this.startActivity(PayPasswordForgetActivity.class);
                                }
                            })
                            .show();
                }else{
                    pendingIntent=new Intent(getContext(), PeaListActivity.class);
                    currentPeaType="trade";
                    pendingIntent.putExtra(PEA_TYPE_KEY, currentPeaType);
                    pendingIntent.putExtra(PEA_TITLE_KEY, "可用金蛇");
                    startActivity(pendingIntent);
                }
                break;
            case R.id.ll_mine_peas:
                // The release list, type "release", opens without a payment password check.
                pendingIntent=new Intent(getContext(), PeaListActivity.class);
                currentPeaType="release";
                pendingIntent.putExtra(PEA_TYPE_KEY, currentPeaType);
                pendingIntent.putExtra(PEA_TITLE_KEY, "释放池");
                startActivity(pendingIntent);
                break;
            case R.id.ll_atuh:
                // Unverified users must grant the storage and camera permissions first. onGranted
                // does not check the all flag, so AuthActivity opens whenever the callback reports
                // a grant.
                if(!authState.equals("1")){
                    XXPermissions.with(getActivity()).permission("android.permission.READ_EXTERNAL_STORAGE")
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .permission("android.permission.CAMERA")
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> list, boolean all) {
                                    NewMineFragment.this.startActivity(AuthActivity.class);
                                }
                            });
                }else{
                    ToastUtils.show("您已认证成功");
                }
                break;
            case R.id.ll_login_password:
                // Passes the phone from the last load, which is null if no load has finished yet.
                PasswordResetActivity.start(getContext(), phone, null);
                break;
            case R.id.iv_second_floor_background:
                startActivity(PersonalDataActivity.class);
                break;
            case R.id.sb_mine_01:
                // The first three setting bars reuse PeaListActivity with types "pea", "trade" and
                // "contrib", each with its own title and no payment password check.
                pendingIntent=new Intent(getContext(), PeaListActivity.class);
                currentPeaType="pea";
                pendingIntent.putExtra(PEA_TYPE_KEY, currentPeaType);
                pendingIntent.putExtra(PEA_TITLE_KEY, "我的灵石记录");
                startActivity(pendingIntent);
                break;
            case R.id.sb_mine_02:
                pendingIntent=new Intent(getContext(), PeaListActivity.class);
                currentPeaType="trade";
                pendingIntent.putExtra(PEA_TYPE_KEY, currentPeaType);
                pendingIntent.putExtra(PEA_TITLE_KEY, "流通灵石明细");
                startActivity(pendingIntent);
                break;
            case R.id.sb_mine_03:
                pendingIntent=new Intent(getContext(), PeaListActivity.class);
                currentPeaType="contrib";
                pendingIntent.putExtra(PEA_TYPE_KEY, currentPeaType);
                pendingIntent.putExtra(PEA_TITLE_KEY, "贡献值明细");
                startActivity(pendingIntent);
                break;
            case R.id.sb_mine_04:
                startActivity(TcqRecordsListActivity.class);
                break;
            case R.id.sb_mine_05:
                startActivity(FudaiRecordsListActivity.class);
                break;
            default:
                break;
        }
    }
}
