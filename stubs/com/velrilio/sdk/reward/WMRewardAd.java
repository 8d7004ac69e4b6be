/* Plain stand-in of the vendor's ad SDK (WindMill API, com.velrilio.sdk), which no registry serves: no real ad; a load succeeds at once, a show reports started, ended, rewarded and closed, on the main thread. */
package com.velrilio.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.models.AdInfo;

import java.util.Map;

public class WMRewardAd {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        HANDLER.post(() -> {
            if (listener == null) {
                return;
            }
            ready = true;
            listener.onVideoAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, Map<String, String> options) {
        ready = false;
        AdInfo adInfo = new AdInfo(request.getPlacementId());
        HANDLER.post(() -> {
            if (listener == null) {
                return;
            }
            // All four callbacks run back to back in one posted task, and the reward info is
            // always true; onVideoAdPlayError and onVideoAdClicked never fire here, although the
            // listener has them for a play that fails or is tapped.
            listener.onVideoAdPlayStart(adInfo);
            listener.onVideoAdPlayEnd(adInfo);
            listener.onVideoRewarded(adInfo, new WMRewardInfo(true));
            listener.onVideoAdClosed(adInfo);
        });
    }

    /** Releases the ad: callbacks still pending are dropped. */
    public void destroy() {
        listener = null;
        ready = false;
    }
}
