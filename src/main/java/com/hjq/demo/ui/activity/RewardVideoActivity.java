/*
 * Screen that builds a rewarded-video ad for one placement, loads it while the views are set up,
 * and shows it from the button only when the ad reports ready. Each callback from the ad listener
 * is logged and then passed by name through postCallback to updateItem, which marks the matching
 * entry in items. initView calls initViews before initRewardAd, so the entries already exist when
 * load callbacks arrive. The ad lives in the rewardAd field: getRewardAd reads it, and onDestroy
 * releases it and sets it to null.
 */
package com.hjq.demo.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.hjq.demo.other.AdCallbackNames;
import com.hjq.demo.other.CallbackItem;
import com.hjq.toast.ToastUtils;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardVideoActivity extends AppActivity implements AdapterView.OnItemSelectedListener {

    private ListView callbackList;

    private WMRewardAd rewardAd;
    /**
     * The same id is used twice: as the request's user id and under the "user_id" option key.
     */
    private String userId = "1";

    /**
     * Read only when initRewardAd builds the request, so changing it afterwards does not affect
     * the ad already built; onItemSelected also logs it.
     */
    public String placementId = "YOUR_REWARD_PLACEMENT_ID";
    private Button showAdButton;
    private ArrayAdapter<String> adapter;
    private Spinner spinner;

    /**
     * Holds one entry per name in AdCallbackNames.REWARD_VIDEO and is filled by initItems;
     * updateItem finds entries by name.
     */
    private List<CallbackItem> items = new ArrayList<>();


    /**
     * Returns the current field, which is null before initRewardAd and after onDestroy, so callers
     * must check for null.
     */
    public static WMRewardAd getRewardAd(RewardVideoActivity activity) {
        return activity.rewardAd;
    }

    /**
     * callbackName must equal a name in AdCallbackNames.REWARD_VIDEO exactly, or updateItem
     * changes nothing.
     */
    public static void postCallback(RewardVideoActivity activity, String callbackName, String message) {
        activity.updateItem(callbackName, message);
    }

    /**
     * initItems runs first so the entries exist before initRewardAd starts a load whose callbacks
     * update them.
     */
    private void initViews(){
        initItems();
        callbackList = findViewById(R.id.callback_lv);
    }

    /**
     * The listener is attached before loadAd, so success or failure of this load is reported
     * through it.
     */
    private void initRewardAd(){

        HashMap<String, Object> options = new HashMap<>();
        options.put("user_id", String.valueOf(userId));
        WMRewardAdRequest request = new WMRewardAdRequest(placementId, userId, options);
        rewardAd = new WMRewardAd(this, request);
        // Error callbacks pass error.toString() as the message, so it replaces the entry's text;
        // the other callbacks pass "", which updateItem ignores, so they only mark the entry as
        // called.
        rewardAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d("AdLog","------onVideoAdLoadSuccess------"+placementId);
                ToastUtils.show("广告请求成功");
                postCallback(RewardVideoActivity.this,"onVideoAdLoadSuccess","");
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.d("AdLog","------onVideoAdPlayStart------"+adInfo.getPlacementId());
                postCallback(RewardVideoActivity.this,"onVideoAdPlayStart","");
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                Log.d("AdLog","------onVideoAdPlayEnd------"+adInfo.getPlacementId());
                postCallback(RewardVideoActivity.this,"onVideoAdPlayEnd","");
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                Log.d("AdLog","------onVideoAdPlayError------"+error.toString()+":"+placementId);
                postCallback(RewardVideoActivity.this,"onVideoAdPlayError",error.toString());
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                Log.d("AdLog","------onVideoAdLoadError------"+error.toString()+":"+placementId);
                postCallback(RewardVideoActivity.this,"onVideoAdLoadError",error.toString());
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                Log.d("AdLog","------onVideoAdClicked------"+adInfo.getPlacementId());
                postCallback(RewardVideoActivity.this,"onVideoAdClicked","");
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                // The reward details end up in the onVideoRewarded entry's text, and a toast is
                // shown after the entry is updated.
                Log.d("AdLog","------onVideoRewarded------"+rewardInfo.toString()+":"+adInfo.getPlacementId());
                postCallback(RewardVideoActivity.this,"onVideoRewarded",rewardInfo.toString());
                ToastUtils.show("奖励成功");
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.d("AdLog","------onVideoAdClosed------"+adInfo.getPlacementId());
                postCallback(RewardVideoActivity.this,"onVideoAdClosed","");
            }
        });

        //加载广告
        rewardAd.loadAd();
    }

    /**
     * Only the first item whose name equals callbackName is marked; names not in AdCallbackNames.REWARD_VIDEO change
     * nothing. A null or empty message keeps the item's current text.
     */
    private void updateItem(String callbackName, String message) {
        for (int i = 0; i < items.size(); i++) {
            CallbackItem item = items.get(i);
            if (item.getName().equals(callbackName)) {
                item.setCalled(true);
                if (!TextUtils.isEmpty(message))
                    item.setMessage(message);
                break;
            }
        }
    }

    /**
     * clear() keeps repeated calls from adding duplicates. The items follow the order of AdCallbackNames.REWARD_VIDEO,
     * each with empty text and both flags false.
     */
    private void initItems() {
        items.clear();
        for (int i = 0; i < AdCallbackNames.REWARD_VIDEO.length; i++) {
            items.add(new CallbackItem(AdCallbackNames.REWARD_VIDEO[i], "", false, false));
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_reward_video;
    }



    @Override
    public void initData(){
        HashMap<String, String> options = new HashMap<>();
        options.put("scene_id", "567");
        options.put("scene_desc", "转盘抽奖");
        if (rewardAd != null && rewardAd.isReady()) {
            rewardAd.show(this, options);
        } else {
            Log.d("AdLog", "------Ad is not Ready------");
        }
    }

    @Override
    public void initView(){
        // Order matters: initViews fills items before initRewardAd creates the ad and calls
        // loadAd.
        initViews();
        initRewardAd();
        showAdButton = findViewById(R.id.bt_show_ad);
        // A new options map is built on every click, and the ad is re-read through getRewardAd
        // each time, so a click after onDestroy sees null and only logs.
        showAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> options = new HashMap<>();
                options.put("scene_id", "567");
                options.put("scene_desc", "转盘抽奖");
                // Same gate as initData: show is only called on a non-null, ready ad.
                if (getRewardAd(RewardVideoActivity.this) != null && getRewardAd(RewardVideoActivity.this).isReady()) {
                    //广告播放
                    getRewardAd(RewardVideoActivity.this).show(RewardVideoActivity.this.getActivity(), options);
                } else {
                    Log.d("AdLog", "------Ad is not Ready------");
                }
            }
        });
    }

    public void ButtonClick(View view) {
        view.getId();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Logs the selected position together with the current placementId and changes no state.
        Log.d("AdLog", "------onItemSelected------" + position+":"+placementId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Log.d("AdLog", "------onNothingSelected------");
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying and then clearing the field makes later readiness checks see null, so show is
        // not called on a released ad.
        if(rewardAd!=null){
            rewardAd.destroy();
            rewardAd = null;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
