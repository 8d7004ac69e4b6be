/* Plain stand-in of the vendor's ad SDK (HJ ads, com.hzhj.openads), which no registry serves: no real ad; a load succeeds at once, a show reports started, ended, rewarded and closed, on the main thread. */
package com.hzhj.openads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hzhj.openads.listener.HJOnAdsSdkRewardListener;
import com.hzhj.openads.req.HJRewardAdRequest;

import java.util.Map;

public class HJAdsSdkReward {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final HJRewardAdRequest request;
    private final HJOnAdsSdkRewardListener listener;
    private boolean ready;

    public HJAdsSdkReward(Activity activity, HJRewardAdRequest request, HJOnAdsSdkRewardListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        HANDLER.post(() -> {
            ready = true;
            listener.onVideoAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, Map<String, Object> options) {
        ready = false;
        HANDLER.post(() -> {
            listener.onVideoAdPlayStart();
            listener.onVideoAdPlayEnd();
            listener.onVideoRewarded(request.getPlacementId(), new HJRewardVerify());
            listener.onVideoAdClosed();
        });
    }
}
