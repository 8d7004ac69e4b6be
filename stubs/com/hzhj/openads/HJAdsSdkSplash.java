/* Plain stand-in of the vendor's ad SDK (HJ ads, com.hzhj.openads), which no registry serves: no real ad; a load succeeds at once, a show reports started, ended, rewarded and closed, on the main thread. */
package com.hzhj.openads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.hzhj.openads.listener.HJOnAdsSdkSplashListener;
import com.hzhj.openads.req.HJSplashAdRequest;

public class HJAdsSdkSplash {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final HJSplashAdRequest request;
    private final HJOnAdsSdkSplashListener listener;
    private ViewGroup container;

    public HJAdsSdkSplash(Activity activity, HJSplashAdRequest request, HJOnAdsSdkSplashListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /** Loads, presents and closes the (empty) splash ad. */
    public void loadAndShow(ViewGroup container) {
        this.container = container;
        HANDLER.post(() -> {
            listener.onSplashAdSuccessLoad(request.getPlacementId());
            listener.onSplashAdSuccessPresent();
            listener.onSplashClosed();
        });
    }

    /** The view the ad was shown in (the container given to loadAndShow). */
    public View getSplashView() {
        return container;
    }

    public void loadAdOnly() {
        HANDLER.post(() -> listener.onSplashAdSuccessLoad(request.getPlacementId()));
    }
}
