/*
 * Drives the home screen. On first data load it checks for an app update, reads the DO_TASK server
 * config and shows the newest announcement. On every resume it refetches the task and user summary
 * to fill in the level, balances, user code and welfare progress. One click handler either opens
 * another screen, copies the user code, or gates the task and welfare entries behind two shared
 * flags: doTaskConfig from the config request and realNameState from the summary request. The
 * welfare path opens a web page behind a timed loading dialog. The rewarded-video path reports
 * completion through doTask and then reloads the summary.
 */
package com.hjq.demo.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.UmengClient;
import com.sum.slike.BitmapProvider;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.hjq.demo.R;
import com.hjq.demo.aop.SingleClick;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.http.api.AnnouncementApi;
import com.hjq.demo.http.api.ConfigGetApi;
import com.hjq.demo.http.api.DoTaskApi;
import com.hjq.demo.http.api.DofuliApi;
import com.hjq.demo.http.api.LoginApi;
import com.hjq.demo.http.api.TaskTodayApi;
import com.hjq.demo.http.api.UpdateAppApi;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.other.AppConfig;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.other.NumberAnimUtils;
import com.hjq.demo.ui.activity.AnnounceActivity;
import com.hjq.demo.ui.activity.AuthActivity;
import com.hjq.demo.ui.activity.BrowserActivity;
import com.hjq.demo.ui.activity.ContriActivity;
import com.hjq.demo.ui.activity.FudaiActivity;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.LadderListActivity;
import com.hjq.demo.ui.activity.LevelListActivity;
import com.hjq.demo.ui.activity.LingShiActivity;
import com.hjq.demo.ui.activity.PeaListActivity;
import com.hjq.demo.ui.activity.PoorMeActivity;
import com.hjq.demo.ui.activity.ProductionActivity;
import com.hjq.demo.ui.activity.ShareAppActivity;
import com.hjq.demo.ui.activity.TaskListActivity;
import com.hjq.demo.ui.activity.TeamListActivity;
import com.hjq.demo.ui.activity.TopTeamActivity;
import com.hjq.demo.ui.dialog.AnnouncementDialog;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.demo.ui.dialog.UpdateDialog;
import com.hjq.demo.ui.dialog.WaitDialog;
import com.hjq.widget.view.DrawableTextView;
import com.hjq.widget.view.SmartTextView;
import com.hjq.widget.view.SwitchButton;
import com.hzhj.openads.HJAdsSdkReward;
import com.hzhj.openads.HJRewardVerify;
import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkRewardListener;
import com.hzhj.openads.req.HJRewardAdRequest;
import com.sum.slike.SuperLikeLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *    desc   : 首页 Fragment
 */
public final class NewHomeFragment extends TitleBarFragment<HomeActivity> implements SwitchButton.OnCheckedChangeListener {
    /**
     * Intent extra keys that tell PeaListActivity which ledger to list and what title to show;
     * both pea branches in onClick write them.
     */
    private static final String PEA_TYPE_KEY = "peaType";
    private static final String PEA_TITLE_KEY = "peaTitle";
    private SmartTextView levelText;
    public  SuperLikeLayout superLikeLayout;
    private TextView personText;
    private TextView unusedText;
    private AppCompatImageView secondFloorBackground;
    private TextView peasText;
    private TextView minePeaText;
    private TextView peaFreezeText;
    private BitmapProvider.Provider bitmapProvider;
    private TextView welfareTaskText;
    private LinearLayout topTeam02Layout;
    private LinearLayout production05Layout;
    private LinearLayout production03Layout;
    private LinearLayout production07Layout;
    private LinearLayout topTeam04Layout;
    private LinearLayout topTeamLayout;
    private LinearLayout topTeam06Layout;
    private LinearLayout levelLayout;
    private DrawableTextView homeMessageText;
    private LinearLayout rightLayout;
    private LinearLayout productionLayout;
    private LinearLayout taskTodayLayout;
    private LinearLayout leftLayout;
    private ImageView levelImage;
    private ImageView homeListImage;
    private TextView taskCntText;
    private TextView taskTodayText;
    private TextView taskFuliText;
    private ImageView homeLevelImage;
    /**
     * Single wait dialog shared by onFuliClick, createLoadingDialog and onRequestFailedBrief; it
     * is built lazily on first need and reused afterwards.
     */
    private BaseDialog loadingDialog;
    /**
     * Server switch for the task features, replaced by the DO_TASK config value; only "1" opens
     * the daily task and welfare flows, and it stays "0" until that request succeeds with a value.
     */
    private String doTaskConfig = "0";
    private LinearLayout peaFreezeLayout;
    private LinearLayout homeShopLayout;
    /**
     * Current reward ad; each loadRewardAd call replaces it, and the listener callbacks read this
     * field rather than a local copy.
     */
    private HJAdsSdkReward rewardAd;
    public String adSlotId = "YOUR_AD_SLOT_ID";
    private TextView userIdText;
    private DrawableTextView userCodeText;
    private TextView shareText;
    /**
     * Overwritten in initView with the stored "uid"; loadRewardAd sends it both as the request
     * user and inside the custom data map.
     */
    private String userId="1";
    private LinearLayout minePeasLayout;
    private LinearLayout minePeaLayout;
    private LinearLayout messageLayout;
    /**
     * Ledger kind last sent to PeaListActivity: "pea" for the own balance record and "trade" for
     * circulating records.
     */
    private String peaType="pea";
    private TitleBar titleBar;
    /**
     * Holds the most recent Intent built for PeaListActivity; each pea click replaces it.
     */
    private Intent lastIntent;
    private ImageView gifImage;
    /**
     * Real-name state copied from the task summary. Only "1" lets the task and welfare entries
     * through, so the empty start value sends the user to AuthActivity until loadTaskToday has
     * succeeded.
     */
    private String realNameState = "";

    /**
     * Code that is displayed and then copied by the share and user-code clicks; it is set only
     * when loadTaskToday succeeds.
     */
    private String userCode;

    /**
     * Used as the dismiss listener of the first-time welfare explanation dialog, so closing that
     * dialog continues straight into the welfare flow.
     */
    public void onDialogConfirm(BaseDialog dialog) {
        onFuliClick();
    }
    /**
     * Runs the welfare flow exactly as onDialogConfirm does.
     */
    private void onDialogCancel(BaseDialog dialog) {
        onFuliClick();

    }
    /**
     * Builds the welfare page address by plain string concatenation. It appends the stored uid and
     * token, the device OAID, the app version name and code, and fixed task type and channel
     * values, then opens the result in BrowserActivity with the flag false.
     */
    private void openFuliAdPage() {
        String url = "https://jump.adgeeker.cn/yy?h5c=YOUR_H5C_ID&uid=" + LocalStorage.getInstance().getString("uid")
                + "&Authorization=" + LocalStorage.getInstance().getString("token")
                +"&deviceOaid=" + UmengClient.getDeviceOaid()
                +"&versionName=" +AppConfig.getVersionName()
                +"&taskType=fuliad"
                +"&channel=wandou"
                +"&versionCode="+String.valueOf(AppConfig.getVersionCode())
                ;
        BrowserActivity.startWithTitleFlag(getAttachActivity(), url, false);
    }
    /**
     * Builds a reward request for adSlotId keyed by userId and starts loading. The listener shows
     * the video as soon as loading succeeds and grants the reward through doTask.
     */
    private void loadRewardAd() {
        HashMap<String, Object> customData = new HashMap<>();
        customData.put("user_id", userId);
        HJRewardAdRequest request = new HJRewardAdRequest(adSlotId, userId, customData);

        rewardAd = new HJAdsSdkReward(getActivity(), request, new HJOnAdsSdkRewardListener() {

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // Scene data passed to show(); the scene id and description are fixed values.
                HashMap sceneData = new HashMap();
                sceneData.put("scene_id", "50939");
                sceneData.put("scene_desc", "转盘抽奖");
                // isReady keeps an unprepared ad from being shown; when it is false, only a debug
                // line is logged and no reload is attempted.
                if (rewardAd != null && rewardAd.isReady()) {
                    rewardAd.show(getActivity(), sceneData);
                } else {
                    Log.d("RewardAd", "------Ad is not Ready------");
                }
            }

            @Override
            public void onVideoAdLoadError(HJAdError error, String errorMsg) {
            }

            @Override
            public void onVideoAdPlayStart() {
                Log.d("RewardAd", "------onVideoAdPlayStart------");
            }

            @Override
            public void onVideoAdPlayEnd() {
                Log.d("RewardAd", "------onVideoAdPlayEnd------");
            }

            @Override
            public void onVideoAdPlayError(HJAdError errors, String msg) {
            }

            @Override
            public void onVideoRewarded(String placementId, HJRewardVerify hjRewardVerify) {
                Log.d("RewardAd", "------onVideoRewarded------" + placementId);
                // Only this callback reaches the server; play end, click or close alone grant
                // nothing.
                doTask();//调后台发放任务


            }

            @Override
            public void onVideoAdClicked() {
                Log.d("RewardAd", "------onVideoAdClicked------");
            }

            @Override
            public void onVideoAdClosed() {
                Log.d("RewardAd", "------onVideoAdClosed------");
            }
        });

        rewardAd.loadAd();
    }

    private void logEvent(String eventName, String placementId) {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Set by branches that only need a plain startActivity. Branches needing extras, toasts or
        // clipboard work return early instead. An ID with no branch, such as R.id.ll_dengji,
        // leaves this null, and the click is ignored at the end.
        Class activityClass = null;
        int viewId = view.getId();  // 获取被点击的 View 的 ID

        // Both pea entries open PeaListActivity with a ledger type and a title as extras, so they
        // build and start the intent directly instead of going through activityClass.
        if (viewId == R.id.ll_mine_pea) {
            lastIntent = new Intent(getContext(), PeaListActivity.class);
            peaType="pea";
            lastIntent.putExtra(PEA_TYPE_KEY, peaType);
            lastIntent.putExtra(PEA_TITLE_KEY, "我的灵石记录");
            startActivity(lastIntent);
            return;
        }
        if (viewId == R.id.ll_mine_peaFreeze ) {
            lastIntent = new Intent(getContext(), PeaListActivity.class);
            peaType="trade";
            lastIntent.putExtra(PEA_TYPE_KEY, peaType);
            lastIntent.putExtra(PEA_TITLE_KEY, "流通灵石明细");
            startActivity(lastIntent);
            return;
        }
        if (viewId == R.id.ll_mine_peas ) {
            activityClass = ContriActivity.class;
        }
        if (viewId == R.id.ll_production_05 ) {
            activityClass=LadderListActivity.class;
        }
        if (viewId == R.id.ll_top_team_04 ) {
            activityClass=LingShiActivity.class;
        }
        if (viewId == R.id.ll_top_team_06) {
            activityClass = FudaiActivity.class;
        }
        if (viewId == R.id.ll_production_07) {
            startActivity(ShareAppActivity.class);
            return;
        }
        // The share text and the user code both copy userCode, which has a value only after
        // loadTaskToday has succeeded.
        if (viewId ==R.id.tv_share) {

            copyToClipboard(userCode,getContext());
            ToastUtils.show("已复制" + userCode);
            return;
        }
        if (viewId ==R.id.tv_user_code) {
            copyToClipboard(userCode,getContext());
            ToastUtils.show("已复制" + userCode);
            return;
        }
        if (viewId ==R.id.ll_right) {
            activityClass = PoorMeActivity.class;
        }
        // Only shows a toast and opens nothing.
        if (viewId ==R.id.ll_left) {
            ToastUtils.show("探索专家");
            return;
        }
        if (viewId == R.id.ll_home_shop) {
            activityClass = LevelListActivity.class;
        }
        if (viewId == R.id.ll_message) {

            activityClass = AnnounceActivity.class;

        }
        if (viewId == R.id.ll_top_team_02) {
            ToastUtils.show("敬请期待");
            return;
        }
        if (viewId == R.id.ll_production) {
            activityClass = ProductionActivity.class;
        }
        if (viewId == R.id.ll_production_03) {
            activityClass = TeamListActivity.class;
        }
        if (viewId == R.id.ll_top_team) {
            activityClass = TopTeamActivity.class;
        }
        if (viewId == R.id.tv_home_message) {
            activityClass = AnnounceActivity.class;
        }
        // Two gates in order. The DO_TASK switch must be "1", otherwise only a toast appears. Then
        // a real-name state of "1" opens TaskListActivity, and any other value sends the user to
        // AuthActivity through the shared startActivity at the end.
        if (viewId == R.id.ll_task_today) {
            if (!doTaskConfig.equals("1")) {
                ToastUtils.show("敬请期待");
                return;
            }
            if (realNameState.equals("1")) {
                activityClass = TaskListActivity.class;
            } else {
                ToastUtils.show("请先实名认证");
                activityClass = AuthActivity.class;
            }
        }
        // The key "0" in LocalStorage records that the explanation was shown. When it is empty, it
        // is set to "1", the dialog appears, and the welfare flow waits for the dialog's dismiss
        // listener. On later clicks onFuliClick runs at once.
        if (viewId == R.id.tv_task_fuli) {
            // 首次点击先弹出福利任务说明
            if (TextUtils.isEmpty(LocalStorage.getInstance().getString("0"))) {
                HashMap<String, String> map = new HashMap<>();
                map.put("0", "1");
                LocalStorage storage = LocalStorage.getInstance();
                // Written before the dialog is shown, so the explanation never appears a second
                // time even if this dialog is closed at once.
                storage.putAll(map);

                new BaseDialog.Builder<>(getContext())
                        // 设置布局
                        .setContentView(R.layout.custom_dialog)
                        .setAnimStyle(AnimAction.ANIM_SCALE)
                        .setText(R.id.tv_dialog_title, " 福利任务说明")
                        .setText(R.id.tv_dialog_content, " 用户连续完成10天任务可领取福利大礼包（可重复领取）或领取红包奖励10元至50元现金红包（可重叠领取） 领取处微脉号12345678")
                        .setOnClickListener(R.id.btn_dialog_custom_ok, (baseDialog, view1) -> {
                            // Dismissing here also fires the dismiss listener added below, and
                            // that listener is what continues into onFuliClick.
                            baseDialog.dismiss();
                        })
                        .addOnDismissListener(this::onDialogConfirm)
                        .show();

                return;
            }
            onFuliClick();

            return;
        }
        if (activityClass == null) {
            return;
        }
        startActivity(activityClass);
    }



    /**
     * Reloads the task summary each time the fragment returns to the foreground, so balances,
     * level and realNameState refresh after the user comes back from the task, auth or browser
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadTaskToday();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    /**
     * Runs the update check, the DO_TASK config read and the announcement request once; unlike
     * loadTaskToday, these are not repeated on resume.
     */
    @Override
    public void initData() {
        loadUpdateAndConfig();
        loadAnnouncement();

    }
    /**
     * Delay in milliseconds, between 3000 and 5999, derived from the clock. For example, a time
     * ending in 12345 ms gives 12345 % 3000 = 345, so the delay is 3345.
     */
    public int randomDelay() {
        return (int) (System.currentTimeMillis() % 3000 + 3000);
    }



   /**
    * Applies the same two gates as the daily task entry: DO_TASK must be "1" and realNameState
    * must be "1". When both pass, the welfare page opens and the loading dialog is shown for
    * randomDelay milliseconds. The isShowing check stops a repeated call from stacking another
    * timed dismiss.
    */
   public void onFuliClick() {
       if (doTaskConfig.equals("1")) {

           if (realNameState.equals("1")) {
               openFuliAdPage();
               if (loadingDialog == null) {
                   loadingDialog = new WaitDialog.Builder(getContext())
                           .setMessage(getString(R.string.common_loading))
                           .create();
               }
               if (!loadingDialog.isShowing()) {
                   loadingDialog.show();
                   postDelayed(loadingDialog::dismiss, randomDelay());
               }
           } else {
               ToastUtils.show("请先实名认证");

               startActivity(AuthActivity.class);
           }
       } else {
           ToastUtils.show("敬请期待");
       }
   }

    @Override
    public void initView() {
        // Image sets for the like animation: twenty emoji frames, the digit images listed in order
        // 0 to 9, and three level word images.
        bitmapProvider = new BitmapProvider.Builder(getContext())
                .setDrawableArray(new int[]{
                        R.mipmap.emoji_1,
                        R.mipmap.emoji_2,
                        R.mipmap.emoji_3,
                        R.mipmap.emoji_4,
                        R.mipmap.emoji_5,
                        R.mipmap.emoji_6,
                        R.mipmap.emoji_7,
                        R.mipmap.emoji_8,
                        R.mipmap.emoji_9,
                        R.mipmap.emoji_10,
                        R.mipmap.emoji_11,
                        R.mipmap.emoji_12,
                        R.mipmap.emoji_13,
                        R.mipmap.emoji_14,
                        R.mipmap.emoji_15,
                        R.mipmap.emoji_16,
                        R.mipmap.emoji_17,
                        R.mipmap.emoji_18,
                        R.mipmap.emoji_19,
                        R.mipmap.emoji_20,
                })

                .setNumberDrawableArray(new int[]{
                        R.mipmap.multi_digg_num_0,
                        R.mipmap.multi_digg_num_1,
                        R.mipmap.multi_digg_num_2,
                        R.mipmap.multi_digg_num_3,
                        R.mipmap.multi_digg_num_4,
                        R.mipmap.multi_digg_num_5,
                        R.mipmap.multi_digg_num_6,
                        R.mipmap.multi_digg_num_7,
                        R.mipmap.multi_digg_num_8,
                        R.mipmap.multi_digg_num_9,
                })
                .setLevelDrawableArray(new int[]{
                        R.mipmap.multi_digg_word_level_1,
                        R.mipmap.multi_digg_word_level_2,
                        R.mipmap.multi_digg_word_level_3})
                .build();
        // Read here, before any ad request, because loadRewardAd sends this value.
        userId = LocalStorage.getInstance().getString("uid");

        taskFuliText  = findViewById(R.id.tv_task_fuli);
        welfareTaskText=findViewById(R.id.tv_welfare_task);
        superLikeLayout =findViewById(R.id.superLikeLayout);
        peaFreezeText=findViewById(R.id.tv_mine_peaFreeze);
        minePeaText=findViewById(R.id.my_mine_pea);
        peasText=findViewById(R.id.tv_peas);
        homeListImage=findViewById(R.id.iv_home_list);
        personText =findViewById(R.id.tv_person);
        levelImage =findViewById(R.id.iv_dengji);
        levelText =findViewById(R.id.tv_dengji);
        taskCntText =findViewById(R.id.tv_task_cnt);
        shareText =findViewById(R.id.tv_share);
        titleBar =findViewById(R.id.tv_title);
        homeLevelImage=findViewById(R.id.iv_home_level);
        userCodeText =findViewById(R.id.tv_user_code);
        userIdText =findViewById(R.id.tv_home_user_id);
        messageLayout =findViewById(R.id.ll_message);
        homeMessageText =findViewById(R.id.tv_home_message);
        taskTodayText=findViewById(R.id.tv_task_today);
        taskTodayLayout=findViewById(R.id.ll_task_today);
        topTeam02Layout=findViewById(R.id.ll_top_team_02);
        topTeamLayout=findViewById(R.id.ll_top_team);
        homeShopLayout=findViewById(R.id.ll_home_shop);
        production03Layout=findViewById(R.id.ll_production_03);
        rightLayout=findViewById(R.id.ll_right);
        leftLayout=findViewById(R.id.ll_left);
        topTeam04Layout =findViewById(R.id.ll_top_team_04);
        production05Layout=findViewById(R.id.ll_production_05);
        topTeam06Layout=findViewById(R.id.ll_top_team_06);
        production07Layout=findViewById(R.id.ll_production_07);
        taskTodayLayout=findViewById(R.id.ll_task_today);
        productionLayout=findViewById(R.id.ll_production);
        minePeaLayout=findViewById(R.id.ll_mine_pea);
        peaFreezeLayout=findViewById(R.id.ll_mine_peaFreeze);
        minePeasLayout=findViewById(R.id.ll_mine_peas);
        levelLayout=findViewById(R.id.ll_dengji);
        secondFloorBackground=findViewById(R.id.iv_second_floor_background);
        gifImage=findViewById(R.id.iv_gif);
        // The logo is loaded as a GIF so that Glide plays its frames instead of showing one still
        // image.
        GlideApp.with(getContext()).asGif().load(R.drawable.logo5).into(gifImage);
        // A TextView marquee scrolls only while the view is focused or selected, single-line and
        // set to marquee ellipsize, so focus, single line and horizontal scrolling are all set
        // together here.
        homeMessageText.requestFocus();
        homeMessageText.setMarqueeRepeatLimit(Integer.MAX_VALUE); // 设置为无限循环
        homeMessageText.setFocusable(true);
        homeMessageText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        homeMessageText.setSingleLine();
        homeMessageText.setFocusableInTouchMode(true);
        homeMessageText.setHorizontallyScrolling(true);
        // Loads the bundled font and applies it to the title text.
        Typeface blackBodyTypeface = ResourcesCompat.getFont(getContext(), R.font.blackbody);
        titleBar.getTitleView().setTypeface(blackBodyTypeface);
        titleBar.setTitle("首页");
        titleBar.setLeftVisible(false);

        // Registers every clickable ID that onClick routes; a new branch there also needs its ID
        // listed here, or it never fires.
        setOnClickListener(R.id.ll_mine_pea, R.id.ll_mine_peaFreeze, R.id.ll_mine_peas
                ,R.id.ll_dengji,R.id.ll_top_team_04,R.id.ll_production_05,R.id.ll_top_team_06,R.id.ll_production_07,R.id.tv_task_fuli
                ,R.id.ll_left,R.id.ll_right,R.id.ll_top_team_02,R.id.ll_production_03,R.id.tv_home_message
                ,R.id.ll_production,R.id.ll_task_today,R.id.ll_message,R.id.ll_top_team,R.id.ll_home_shop,R.id.tv_user_code,R.id.tv_share
        );

    }

    /**
     * Shows the new checked state as a toast.
     */
    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }

    /**
     * Inverts whatever the parent returns, so this screen takes the opposite immersion setting
     * from the base fragment.
     */
    @Override
    public boolean isImmersionEnabled() {
        return !super.isImmersionEnabled();
    }
    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }
    /**
     * Puts the text on the system clipboard as plain text labelled "Copied Text", replacing the
     * current clip.
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboardManager.setPrimaryClip(clip);
    }
    /**
     * Sends two independent POST requests, the update check and the DO_TASK config read. Their
     * callbacks may arrive in either order, and only the config callback changes state that the
     * click handlers read.
     */
    private void loadUpdateAndConfig() {
        EasyHttp.post(this)
                .api(new UpdateAppApi().setVersion("" + AppConfig.getVersionCode()))
                .request(new HttpCallback<HttpData<UpdateAppApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateAppApi.Data> res) {
                        // Null data means no update is offered. Otherwise an UpdateDialog is
                        // shown, and it is forced only when forceUpdate equals "1".
                        if (res.getData() == null) return;
                        new UpdateDialog.Builder(getContext())
                                .setVersionName(res.getData().getVersion())
                                .setForceUpdate(res.getData().getForceUpdate().equals("1"))
                                .setUpdateLog(res.getData().getDescription())
                                .setDownloadUrl(res.getData().getUrl())
                                .show();
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 1000);
                    }
                });
        EasyHttp.post(this)
                .api(new ConfigGetApi().setName("DO_TASK"))
                .request(new HttpCallback<HttpData<ConfigGetApi.Data>>(this) {

                    // Creates, but does not show, the shared loading dialog, so
                    // onRequestFailedBrief has it if this request fails.
                    @Override
                    public void onStart(Call call) {
                        createLoadingDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                    }


                    @Override
                    public void onSucceed(HttpData<ConfigGetApi.Data> res) {

                        // 没有这项配置时保持默认的 "0"
                        if (res == null || res.getData() == null || res.getData().getConfig() == null || res.getData().getConfig().getValue() == null) return;

                        doTaskConfig=res.getData().getConfig().getValue();

                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure, after one second the loading dialog is flashed briefly
                        // instead of an error message being shown.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailedBrief();
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * Lazy builder for the shared wait dialog; once the dialog exists, further calls do nothing.
     */
    private void createLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog.Builder(getContext())
                    .setMessage(getString(R.string.common_loading))
                    .create();
        }
    }

    /**
     * Shows the wait dialog for two seconds if it is not already up. Precondition: loadingDialog
     * exists; every request that calls this creates it in its onStart.
     */
    private void onRequestFailedBrief() {

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            }, 2000);
        }
    }

    /**
     * Shows only the first announcement: its content goes into the scrolling line, and its title,
     * content and time go into a dialog. Null data or an empty list produces a toast and leaves
     * the line unchanged.
     */
    private void loadAnnouncement() {
        EasyHttp.post(this)
                .api(new AnnouncementApi())
                .request(new HttpCallback<HttpData<AnnouncementApi.Data>>(this) {


                    @Override
                    public void onSucceed(HttpData<AnnouncementApi.Data> res) {



                        // The null check on data comes first, so getList is never called on
                        // missing data.
                        if (res.getData() == null || res.getData().getList().size() == 0) {
                            ToastUtils.show("公告暂时唯空");
                            return;
                        }
                        homeMessageText.setText(res.getData().getList().get(0).getContent());
                        new AnnouncementDialog.Builder(getContext())
                                .setTitle(res.getData().getList().get(0).getTitle())
                                .setContent(res.getData().getList().get(0).getContent())
                                .setTime(res.getData().getList().get(0).getTime())
                                .show();


                    }
                });
    }
    /**
     * Posts the welfare completion. On success it shows a finish tip and reloads the summary so
     * progress and balances update; on failure the loading dialog flashes after one second.
     */
    private void requestDofuli() {
        EasyHttp.post(this)
                .api(new DofuliApi())
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        createLoadingDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                    }


                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> res) {
                        new TipsDialog.Builder(getContext())
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("完成")
                                .show();


                        loadTaskToday();


                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailedBrief();
                            }
                        }, 1000);
                    }
                });
    }
    /**
     * Reports a finished rewarded video to the server. On success a finish tip appears and
     * loadTaskToday refreshes the counts; on failure the loading dialog flashes after one second.
     */
    private void doTask() {
        EasyHttp.post(this)
                .api(new DoTaskApi())
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        createLoadingDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                    }


                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> res) {
                        new TipsDialog.Builder(getContext())
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("完成")
                                .show();


                        loadTaskToday();


                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailedBrief();
                            }
                        }, 1000);
                    }
                });
    }
    /**
     * Fetches the user and task summary and fills most of the home screen. Its success also sets
     * realNameState and userCode, which the click handlers read, so the task and welfare gates use
     * fresh values only after it returns.
     */
    private void loadTaskToday() {
        EasyHttp.post(this)
                .api(new TaskTodayApi())
                .request(new HttpCallback<HttpData<TaskTodayApi.Data>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                    }


                    @Override
                    public void onSucceed(HttpData<TaskTodayApi.Data> res) {
                        // Levels 1 to 10 map to badge icons; a level outside that range finds no
                        // entry, and get returns null.
                        Map<Integer, Integer> levelToIconMap = new HashMap<>();
                        levelToIconMap.put(1, R.drawable.ic_1);
                        levelToIconMap.put(2, R.drawable.ic_2);
                        levelToIconMap.put(3, R.drawable.ic_3);
                        levelToIconMap.put(4, R.drawable.ic_4);
                        levelToIconMap.put(5, R.drawable.ic_5);
                        levelToIconMap.put(6, R.drawable.ic_6);
                        levelToIconMap.put(7, R.drawable.ic_7);
                        levelToIconMap.put(8, R.drawable.ic_8);
                        levelToIconMap.put(9, R.drawable.ic_9);
                        levelToIconMap.put(10, R.drawable.ic_10);
                        levelText.setText("等级"+res.getData().getUser().getLevel());
                        GlideApp.with(getContext()).asDrawable().load(levelToIconMap.get(res.getData().getUser().getLevel()))
                                .into(levelImage);
                        realNameState=res.getData().getUser().getIsAuth();
                        // Level 0 hides the level row with INVISIBLE, which keeps its space in the
                        // layout; any other level shows the row.
                        if (res.getData().getUser().getLevel()==0){
                            levelLayout.setVisibility(View.INVISIBLE);
                        }else{
                            levelLayout.setVisibility(View.VISIBLE);
                        }
                        // Shows the completed label once the done count reaches the total;
                        // otherwise it shows done/total, for example fuliCnt 3 and fuliTotalCnt 10
                        // give 福利任务（3/10).
                        if (res.getData().getTask().getFuliTotalCnt() <= res.getData().getTask().getFuliCnt()) {
                            taskFuliText.setText("福利任务（已完成)");
                        } else {
                            taskFuliText.setText("福利任务（" + res.getData().getTask().getFuliCnt() + "/" + res.getData().getTask().getFuliTotalCnt() + ")");
                        }

                        userIdText.setText(res.getData().getUser().getUserCode());
                        // Fixed text, not taken from the response.
                        userCodeText.setText("等级："+"手续费50%");
                        // Each balance is turned into text by appending an empty string.
                        peaFreezeText.setText(res.getData().getUser().getUserPea().getPeaFreeze() + "");
                        minePeaText.setText(res.getData().getUser().getUserPea().getPea() + "");
                        peasText.setText(res.getData().getUser().getUserPea().getPeaContrib() + "");
                        userCode=res.getData().getUser().getUserCode();
                       // Animates the displayed total user count from "0" up to the server value.
                       NumberAnimUtils.startNumberAnim(personText,"0", res.getData().getTotalUser() + "",1000);
                        // The avatar falls back to the default head image both while loading and
                        // on error.
                        GlideApp.with(getContext())
                                .load(res.getData().getUser().getAvatar())
                                .placeholder(R.drawable.icon_mine_head)
                                .error(R.drawable.icon_mine_head)
                                .centerCrop()
                                .into(secondFloorBackground);
                        // Sets the level image only for levels 0 to 5; for a higher level no
                        // branch matches, and homeLevelImage keeps its previous image.
                        if (res.getData().getUser().getLevel()==0){
                            GlideApp.with(getContext())
                                    .load(R.drawable.icon_mine_0)
                                    .centerCrop()
                                    .into(homeLevelImage);
                        }else if(res.getData().getUser().getLevel()==1){

                            GlideApp.with(getContext())
                                    .load(R.drawable.icon_mine_1)
                                    .centerCrop()
                                    .into(homeLevelImage);
                        }else if(res.getData().getUser().getLevel()==2){

                            GlideApp.with(getContext())
                                    .load(R.drawable.icon_mine_2)
                                    .centerCrop()
                                    .into(homeLevelImage);
                        }else if(res.getData().getUser().getLevel()==3){
                            GlideApp.with(getContext())
                                    .load(R.drawable.icon_mine_3)
                                    .centerCrop()
                                    .into(homeLevelImage);
                        }else if(res.getData().getUser().getLevel()==4){
                            GlideApp.with(getContext())
                                    .load(R.drawable.icon_mine_4)
                                    .centerCrop()
                                    .into(homeLevelImage);
                        }else if(res.getData().getUser().getLevel()==5){

                            GlideApp.with(getContext())
                                    .load(R.drawable.icon_mine_5)
                                    .centerCrop()
                                    .into(homeLevelImage);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1000);
                    }
                });
    }
}
