/*
 * Shows the daily task list and lets the user complete the current task, in some cases after
 * watching a rewarded video ad. initData fetches the list and stores which row is interactive and
 * its jump state. onChildClick checks those values and either calls doTask directly or starts
 * loadRewardAd, whose onVideoRewarded callback calls doTask. doTask posts DoTaskApi and reloads
 * the list through initData on success, or one second after a failure, so currentPosition and
 * currentTaskState follow the server. The click path and doTask's failure path share one
 * loadingDialog.
 */
package com.hjq.demo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.ui.dialog.WaitDialog;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.demo.other.LocalStorage;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.DoTaskApi;
import com.hjq.demo.http.api.LadderBetApi;
import com.hjq.demo.http.api.LoginApi;
import com.hjq.demo.http.api.TaskListApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.adapter.TaskListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hzhj.openads.HJAdsSdkReward;
import com.hzhj.openads.HJRewardVerify;
import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkRewardListener;
import com.hzhj.openads.req.HJRewardAdRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public final class TaskListActivity extends AppActivity
        implements StatusAction,
        OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener,
        BaseAdapter.OnChildClickListener {
    private StatusLayout statusLayout;
    public TitleBar titleBar;
    public TextView peaAmountView;
    private TaskListAdapter adapter;
    /**
     * Replaced by getIntent() in initView.
     */
    public Intent intent = new Intent();
    public String peaType = "";
    public String peaTitle = "";
    /**
     * Passed as the placement id of every HJRewardAdRequest built in loadRewardAd.
     */
    public String rewardPlacementId = "YOUR_REWARD_PLACEMENT_ID";
    /**
     * Index of the only row whose tv_pea_amount click is acted on; initData resets it on every
     * load.
     */
    private int currentPosition = 0;
    /**
     * A value of 1 sends a click straight to doTask; any other value goes through the ad path.
     */
    private int currentTaskState = 0;
    /**
     * Null until the first ad click or doTask's onStart builds it; afterwards both paths reuse the
     * same instance.
     */
    private BaseDialog loadingDialog;
    private WrapRecyclerView recyclerView;
    private String defaultType = "1";
    /**
     * Replaced by a new HJAdsSdkReward on each loadRewardAd call.
     */
    private HJAdsSdkReward rewardAd;

    @Override
    public int getLayoutId() {
        return R.layout.task_activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();
        statusLayout = findViewById(R.id.hl_status_hint);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.blackbody);
        titleBar = findViewById(R.id.tv_pea_title);

        recyclerView = findViewById(R.id.rv_status_list);
        peaAmountView = findViewById(R.id.tv_pea);

        adapter = new TaskListAdapter(getContext());

        // Only the tv_pea_amount child reports clicks to onChildClick; onItemClick has an empty
        // body.
        adapter.setOnChildClickListener(R.id.tv_pea_amount,this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        titleBar.getTitleView().setTypeface(typeface);
        titleBar.setLeftVisible(false);

        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");

        titleBar.setTitle("每日任务");

        titleBar.setTitleStyle(typeface, R.style.HorizontalLineStyle);
    }

    @Override
    public void initData() {
        EasyHttp.post(this)
                .api(new TaskListApi())
                .request(new HttpCallback<HttpData<TaskListApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<TaskListApi.Data> data) {

                        // pos decides which row is interactive, and jump decides whether that row
                        // needs an ad first. Both are refreshed on every initData reload.
                        currentPosition = data.getData().getPos();
                        currentTaskState = data.getData().getJump();

                        peaAmountView.setText(data.getData().getUserPea().getPea());
                        adapter.setData(data.getData().getTasks());
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    @Override
    public void onChildClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {
        if (itemView.getId() != R.id.tv_pea_amount) return;

        if ( position == currentPosition) { // 只有当前的才可交互
            // State 1 skips the ad and posts DoTaskApi directly.
            if( currentTaskState == 1 ){
                doTask();
            }else{

                // With any other state, the ad is offered only when the row's taskStatus is 0;
                // other statuses just redraw the row below.
                if(adapter.getItem(position).getTaskStatus() == 0) {
                    // The dialog is built once and reused. The isShowing check keeps repeated taps
                    // from loading another ad, showing it twice or scheduling extra dismisses.
                    if (loadingDialog == null) {
                        loadingDialog = new WaitDialog.Builder(getContext())
                                .setMessage(getString(R.string.common_loading))
                                .create();
                    }
                    if (!loadingDialog.isShowing()) {
                        loadRewardAd();
                        loadingDialog.show();
                        // The dialog closes after getRandomDelay whether or not the ad has loaded;
                        // the ad shows itself from onVideoAdLoadSuccess.
                        postDelayed(() -> {
                            loadingDialog.dismiss();
                        }, getRandomDelay());
                    }
                }
                // Runs for every click at currentPosition that does not take the state-1 path,
                // whether or not an ad was started.
                adapter.notifyItemChanged(position);

            }
        } else { // 上一个进度未完成
            ToastUtils.show("请按顺序完成");
        }
    }

    @Override
    public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {

    }

    /**
     * currentTimeMillis % 3000 lies in 0–2999, so the result is 3000–5999 ms; a clock value ending
     * in ...12345 gives 345 and a delay of 3345 ms.
     */
    public int getRandomDelay() {
        long currentTime = System.currentTimeMillis();
        int r = (int) (currentTime % 3000);
        return 3000 + r; // 延时在3到6秒之间
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Shows the shared dialog for a fixed 2000 ms unless it is already visible; it expects
     * loadingDialog to exist, which doTask's onStart ensures before any failure arrives.
     */
    private void showLoadingThenDismiss() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            postDelayed(() -> {
                loadingDialog.dismiss();
            }, 2000);
        }
    }


    /**
     * Builds the dialog only on the first call, so later calls keep the same instance.
     */
    private void createLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog.Builder(getContext())
                    .setMessage(getString(R.string.common_loading))
                    .create();
        }
    }

    /**
     * Sets no arguments on DoTaskApi; both outcomes reload the list through initData so the next
     * interactive row is picked up.
     */
    private void doTask() {
        EasyHttp.post(this)
                .api(new DoTaskApi())
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        // Only creates the dialog; it is not shown until a failure reaches
                        // showLoadingThenDismiss.
                        createLoadingDialog();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // After the default failure handling, waits 1000 ms, then reloads the list
                        // and shows the dialog for 2 s.
                        postDelayed(()->{
                            handleFailure();
                        },1000);

                    }
                    private void handleFailure(){
                        initData();
                        showLoadingThenDismiss();
                    }

                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> data) {
                        // On success, a finish tip is shown and initData refreshes pos and jump
                        // for the next task.
                        new TipsDialog.Builder(getContext())
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("完成")
                                .show();
                        initData();
                    }

                });
    }

    /**
     * Posts LadderBetApi with the given level and toasts the server's message on success.
     */
    public void placeLadderBet(String level) {
        EasyHttp.post(this)
                .api(new LadderBetApi().setLevel(level))
                .request(new HttpCallback<HttpData<LadderBetApi.Data>>(this) {
                    @Override
                    public void onSucceed(HttpData<LadderBetApi.Data> data) {
                        ToastUtils.show(data.getMessage());
                    }
                });
    }

    private void loadRewardAd() {
        Map<String, Object> extraInfo = new HashMap<>();
        // The stored uid is used both in the extras and as the request's user id.
        extraInfo.put("user_id", LocalStorage.getInstance().getString("uid"));

        // The constructor's result is stored in rewardAd before loadAd runs, so the callbacks
        // below can reach it through the field.
        rewardAd = new HJAdsSdkReward(getActivity(), new HJRewardAdRequest(rewardPlacementId, LocalStorage.getInstance().getString("uid"), extraInfo), new HJOnAdsSdkRewardListener() {
            @Override
            // 广告请求成功
            public void onVideoAdLoadSuccess(String adnName) {
                Map<String, Object> showOptions = new HashMap<>();
                // These scene options are passed only to show, not to the load request.
                showOptions.put("scene_id", "50939");
                showOptions.put("scene_desc","转盘抽奖");

                // Shows only when the SDK reports the ad ready; otherwise it just logs, and the
                // dialog still closes on its timer.
                if (rewardAd!=null && rewardAd.isReady()){
                    rewardAd.show(getActivity(),showOptions);
                } else {
                    Log.d("devlog", "------Ad is not Ready------");
                }
            }
            @Override
            // 广告请求失败
            public void onVideoAdLoadError(HJAdError errorCode, String extra) {

            }
            @Override
            // 广告播放出错回调
            public void onVideoAdPlayError(HJAdError errorCode, String extra) {

            }
            // 激励视频开始播放
            @Override
            public void onVideoAdPlayStart() {
                Log.d("devlog", "------onVideoAdClicked------");
            }

            @Override
            public void onVideoAdClosed() {

                Log.d("devlog", "------onVideoAdClosed------");
            }
            // 激励视频点击
            @Override
            public void onVideoAdClicked() {
                Log.d("devlog", "------onVideoAdPlayStart------");
            }
            // 激励视频播放完成
            @Override
            public void onVideoAdPlayEnd() {
                Log.d("devlog", "------onVideoAdPlayEnd------");
            }
            // 广告回调并执行发放奖励逻辑
            @Override
            public void onVideoRewarded(String adnName, HJRewardVerify rewardVerify) {

                Log.d("devlog", "------onVideoRewarded------" +adnName);
                doTask();
            }

        });

        rewardAd.loadAd();

    }
}
