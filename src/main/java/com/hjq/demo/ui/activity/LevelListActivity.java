/*
 * Shows a star-level list and runs a reward-ad flow that completes a server task. initData calls
 * loadData, which posts LevelListApi and gives the list to the adapter. loadRewardAd requests a
 * reward ad for the stored uid and shows it as soon as it loads. When the reward callback fires,
 * doTask posts DoTaskApi. On success it shows a "完成" tip and reloads. On failure it waits 1000 ms,
 * then reloads and flashes the loading dialog for 2000 ms.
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

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.action.StatusAction;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.http.api.DoTaskApi;
import com.hjq.demo.http.api.LadderBetApi;
import com.hjq.demo.http.api.LevelListApi;
import com.hjq.demo.http.api.LoginApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.adapter.LevelListAdapter;
import com.hjq.demo.ui.dialog.TipsDialog;
import com.hjq.demo.ui.dialog.WaitDialog;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hzhj.openads.HJAdsSdkReward;
import com.hzhj.openads.HJRewardVerify;
import com.hzhj.openads.domain.HJAdError;
import com.hzhj.openads.listener.HJOnAdsSdkRewardListener;
import com.hzhj.openads.req.HJRewardAdRequest;

import java.util.HashMap;

import okhttp3.Call;

public final class LevelListActivity extends AppActivity implements StatusAction, OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener ,BaseAdapter.OnChildClickListener {

    private WrapRecyclerView recyclerView;
    private StatusLayout statusLayout;
    private LevelListAdapter adapter;

    public Intent intent = new Intent();
    public TitleBar titleBar;

    /**
     * Assigned in loadRewardAd before loadAd() is called, so the load-success callback finds it
     * set.
     */
    private HJAdsSdkReward rewardAd;

    public TextView peaText;

    /**
     * Built lazily by createLoadingDialog from doTask's onStart, so showLoadingBriefly, reached
     * only from that request's fail path, sees a non-null dialog.
     */
    private BaseDialog loadingDialog;

    public String peaType = "";
    public String peaTitle = "";

    /**
     * Passed as the slot id of the reward-ad request in loadRewardAd.
     */
    public String adSlotId = "YOUR_REWARD_AD_SLOT_ID";

    private String currentLevel = "1";


    /**
     * Requires createLoadingDialog to have run first. The isShowing guard stops a second call
     * during the 2000 ms window from scheduling another dismiss.
     */
    private void showLoadingBriefly() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            postDelayed(loadingDialog::dismiss, 2000L);
        }
    }

    /**
     * Builds the dialog once; later calls keep and reuse the same instance.
     */
    private void createLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog.Builder(getContext())
                    .setMessage(getString(R.string.common_loading))
                    .create();
        }
    }

    /**
     * Posts DoTaskApi; the body type is HttpData<LoginApi.Bean>, but no field of it is read, only
     * success or failure.
     */
    private void doTask() {
        EasyHttp.post(this)
                .api(new DoTaskApi())
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {

                    // 重新加载列表并短暂显示加载框
                    private void reloadAndShowLoading() {
                        loadData();
                        showLoadingBriefly();
                    }

                    @Override
                    public void onStart(Call call) {
                        // Creating the dialog when the request starts ensures it exists before
                        // onFail can schedule showLoadingBriefly.
                        createLoadingDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> data) {
                        new TipsDialog.Builder(LevelListActivity.this.getContext())
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("完成")
                                .show();
                        // Reloads so the list reflects the completed task.
                        loadData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Runs the base failure handling first. After 1000 ms it reloads and shows
                        // the loading dialog, which its own 2000 ms dismiss closes about 3000 ms
                        // after the failure.
                        super.onFail(e);
                        LevelListActivity.this.postDelayed(() -> reloadAndShowLoading(), 1000L);
                    }
                });
    }

    /**
     * Each call replaces rewardAd with a new ad object and starts loading. Showing happens in
     * onVideoAdLoadSuccess, and only onVideoRewarded leads on to doTask.
     */
    private void loadRewardAd() {
        HashMap<String, Object> map = new HashMap<>();
        // The uid from LocalStorage is sent twice: as the request's user id and in the extra map
        // under "user_id".
        map.put("user_id", LocalStorage.getInstance().getString("uid"));
        rewardAd = new HJAdsSdkReward(getActivity(),
                new HJRewardAdRequest(adSlotId, LocalStorage.getInstance().getString("uid"), map),
                new HJOnAdsSdkRewardListener() {
                    @Override
                    public void onVideoAdClicked() {
                        Log.d("rewardlog", "------onVideoAdPlayStart------");
                    }

                    @Override
                    public void onVideoAdClosed() {
                        Log.d("rewardlog", "------onVideoAdClosed------");
                    }

                    @Override
                    public void onVideoAdLoadError(HJAdError error, String placementId) {
                    }

                    @Override
                    public void onVideoAdLoadSuccess(String placementId) {
                        // Extra scene values are passed to show() together with the activity.
                        HashMap map = new HashMap<>();
                        map.put("scene_id", "50939");
                        map.put("scene_desc", "转盘抽奖");
                        // If the ad is not ready, the code only logs; no ad is shown, so no reward
                        // callback and no doTask follow.
                        if (rewardAd != null && rewardAd.isReady()) {
                            rewardAd.show(LevelListActivity.this.getActivity(), map);
                        } else {
                            Log.d("rewardlog", "------Ad is not Ready------");
                        }
                    }

                    @Override
                    public void onVideoAdPlayEnd() {
                        Log.d("rewardlog", "------onVideoAdPlayEnd------");
                    }

                    @Override
                    public void onVideoAdPlayError(HJAdError error, String placementId) {
                    }

                    @Override
                    public void onVideoAdPlayStart() {
                        Log.d("rewardlog", "------onVideoAdClicked------");
                    }

                    @Override
                    public void onVideoRewarded(String placementId, HJRewardVerify verify) {
                        Log.d("rewardlog", "------onVideoRewarded------" + placementId);
                        // The reward callback is the only path in this class that calls doTask.
                        doTask();
                    }
                });
        rewardAd.loadAd();
    }

    @Override
    public int getLayoutId() {
        // The level_activity layout must provide every id looked up in initView, including tv_pea.
        return R.layout.level_activity;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void initView() {
        intent = getIntent();

        statusLayout = findViewById(R.id.hl_status_hint);

        Typeface font = ResourcesCompat.getFont(this, R.font.blackbody);

        titleBar = findViewById(R.id.tv_pea_title);

        recyclerView = findViewById(R.id.rv_status_list);
        peaText = findViewById(R.id.tv_pea);

        adapter = new LevelListAdapter(getContext());
        // Forwards taps on a row's tv_pea_amount view to onChildClick.
        adapter.setOnChildClickListener(R.id.tv_pea_amount,this);
        adapter.setOnItemClickListener(this);


        recyclerView.setAdapter(adapter);


        titleBar.getTitleView().setTypeface(font);
        titleBar.setLeftVisible(false);




        peaType = intent.getStringExtra("peaType");
        peaTitle = intent.getStringExtra("peaTitle");

        titleBar.setTitle("星级分红");

        titleBar.setTitleStyle(font, R.style.HorizontalLineStyle);
    }

    @Override
    public void initData() {

        loadData();

    }

    /**
     * Posts LevelListApi and passes the list straight to the adapter; unlike the ladder screens,
     * an empty list does not trigger showEmpty.
     */
    private void loadData() {
        // 发起网络请求
        EasyHttp.post(this)
                .api(new LevelListApi())
                .request(new HttpCallback<HttpData<LevelListApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<LevelListApi.Data> data) {
                        // Dereferences getData() without a null check, so a successful response
                        // must carry data.
                        adapter.setData(data.getData().getList());

                    }
                });
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }

    /**
     * {@link BaseAdapter.OnChildClickListener}
     */
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {

        childView.getId();

    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Posts LadderBetApi with the given level and toasts the server message; the list is not
     * reloaded afterwards.
     */
    public void submitLadderBet(String level) {
        EasyHttp.post(this)
                .api(new LadderBetApi().setLevel(level))
                .request(new HttpCallback<HttpData<LadderBetApi.Data>>(this) {

                    @Override
                    public void onSucceed(HttpData<LadderBetApi.Data> data) {
                        ToastUtils.show(data.getMessage());
                    }
                });
    }


    /**
     * Derived from the clock, not a random source: the millisecond count modulo 3000 gives 0 to
     * 2999, and adding 3000 gives 3000 to 5999. A time ending in ...7250 gives 7250 % 3000 = 1250,
     * so the method returns 4250.
     */
    public int randomDelay() {
        // 生成一个在 3000 到 6000 之间的随机数
        return (int) (System.currentTimeMillis() % 3000 + 3000);
    }

    /**
     * Both callbacks are empty, so refresh and load-more events have no effect.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }
}
