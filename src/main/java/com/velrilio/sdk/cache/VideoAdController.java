/*
 * Runs the load-and-show cycle of a video ad for one placement. A load either reuses a ready ad
 * that has not passed its ready expiry, or passes the load filters, arms an overall timeout and
 * asks a StrategyManager for a waterfall of strategies. Each strategy is loaded through a created
 * adapter with its own timeout, and the adapter's WMAdConnector callbacks come back here. Those
 * callbacks record failures, promote the first strategy allowed to be ready, and move the status
 * from Loading to Ready, notifying the load or auto-load listener once. showAd then picks the
 * first ready, valid adapter, switches the status to Playing and forwards play, click, reward and
 * close callbacks, together with server show and reward requests. A Handler on the main looper
 * carries both timeouts and most posted callbacks, and destroy clears it along with the adapters.
 */
package com.velrilio.sdk.cache;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowInsets;

import com.czhj.sdk.common.ClientMetadata;
import com.czhj.sdk.common.json.JSONSerializer;
import com.czhj.sdk.common.models.AdStatus;
import com.czhj.volley.VolleyError;
import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.ad.AdInfo2;
import com.velrilio.sdk.ad.AdLoadCallbacks;
import com.velrilio.sdk.ad.FrequencyManager;
import com.velrilio.sdk.ad.JsonRequestSender;
import com.velrilio.sdk.ad.LoadConfig;
import com.velrilio.sdk.ad.LoadIntervalManager;
import com.velrilio.sdk.ad.ReportManager;
import com.velrilio.sdk.ad.StrategyManager;
import com.velrilio.sdk.ad.StrategyValidator;
import com.velrilio.sdk.adapter.AdapterClassNames;
import com.velrilio.sdk.adapter.AdapterRegistry;
import com.velrilio.sdk.adapter.EventTracker;
import com.velrilio.sdk.base.AutoAdLoadListener;
import com.velrilio.sdk.base.WMAdConnector;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.CustomAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.FreEntity;
import com.velrilio.sdk.point.PointEntityWind;
import com.velrilio.sdk.reward.WMRewardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-load state lives partly in inherited fields: strategies, readyStrategies, loadErrors,
 * adStatus, strategyManager, strategiesLoaded, loadFinished, autoLoad, loadFailNotified,
 * loadConfig, biddingLoadIds and showAdInfo. Every method here reads or writes those fields
 * alongside the fields declared below.
 */
public class VideoAdController extends BaseAdLoader implements WMAdConnector {

    /**
     * destroy sets both listeners to null. Every callback that reaches a listener checks for null,
     * so callbacks arriving after destroy are dropped.
     */
    private LoadListener loadListener;
    private ShowListener showListener;
    /**
     * Fallback timeout for a single strategy, 15,000 ms. scheduleAdLoad uses it only when the
     * strategy's own load timeout is 0.
     */
    private long loadTimeoutMillis = 15 * 1000;
    /**
     * internalLoadAd replaces this with a fresh UUID on each load. The id is stamped on the
     * request, on loaded strategies and on tracking points, and it keys RewardCheckCache. It stays
     * empty until the first load.
     */
    private String loadId = "";
    /**
     * The constructor sets this, and internalLoadAd replaces it with the request of the newest
     * load.
     */
    private WindMillAdRequest adRequest;
    private final String placementId;
    /**
     * Holds the time the status last became Ready; 0 means no ready ad is held. loadAd measures
     * reuse against it. For example, with ready at 1,000 ms and an expiry of 30,000 ms, a loadAd
     * at 20,000 ms reuses the ad. Showing, closing, reset and an all-strategies failure set it
     * back to 0.
     */
    private long readyTimeMillis = 0;
    /**
     * showAd sets this only when extras is non-null, so a missing "scene_id" key stores null.
     * Without extras, the previous show's scene carries over to the click, close, reward and start
     * events.
     */
    private String sceneId;
    private String sceneDesc;
    /**
     * startLoad clears this for each load. The first reward callback sets it, even when that
     * callback reports no reward, so the server reward request is attempted at most once from
     * adapterDidRewardAd. It also tells the show-request callbacks whether a reward is already
     * waiting to be sent.
     */
    private boolean rewarded;
    /**
     * onLoadPreload sets this and internalLoadAd clears it. Before strategies are loaded it
     * receives preload success and failure; afterwards, preload strategies report onLoadComplete
     * to it.
     */
    private AdLoadCallbacks.StrategyListener preloadListener;
    /**
     * onLoadBiddingPrice sets this. It is cleared when the strategies finish loading or fail, so
     * price results only reach it during the bidding phase.
     */
    private StrategyManager.PriceListener biddingListener;


    /**
     * Message what 1000 is the overall load timeout. What 2000 is a per-strategy timeout whose obj
     * is the strategy itself, so removeMessages(2000, strategy) cancels only that strategy's
     * timer, and removeMessages(2000) cancels them all.
     */
    private Handler mainHandler;

    /**
     * onVideoAdLoadFail and onVideoAdLoadSuccess are used only for loads that are not auto loads,
     * and both are posted to the main thread.
     */
    public interface LoadListener {
        void onVideoAdLoadFail(WindMillError error, String placementID);

        void onVideoAdLoadSuccess(String placementID);
    }

    /**
     * Click, reward, play start and play end run on the current activity's UI thread when
     * WindMillAd has an activity, otherwise on the calling thread. Close and play error are always
     * posted to the main handler.
     */
    public interface ShowListener {
        void onVideoAdReward(AdInfo info, WMRewardInfo rewardInfo);

        void onVideoAdPlayStart(AdInfo info, boolean isReplay);

        void onVideoAdPlayEnd(AdInfo info);

        void onVideoAdPlayError(WindMillError error, String placementID);

        void onVideoAdClosed(AdInfo info);

        void onVideoAdClicked(AdInfo info);
    }


    /**
     * Only sets up collections, listeners and the handler. No strategy or timer is started until
     * loadAd.
     */
    public VideoAdController(WindMillAdRequest request, LoadListener loadListener, ShowListener showListener) {
        this.loadListener = loadListener;
        this.showListener = showListener;
        strategies = new ArrayList<>();
        readyStrategies = new HashMap<>();
        loadErrors = new HashMap<>();
        adRequest = request;
        this.placementId = request.getPlacementId();
        readyTimeMillis = 0;

        // Bound to the main looper, so both timeouts, posted listener calls and the adapter load
        // and show calls all run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // the whole load request timed out
                    case 1000:
                        // A timeout that fires after the load has already become Ready, been reset
                        // or been destroyed does nothing, because the status is no longer Loading.
                        if (adStatus == AdStatus.AdStatusLoading) {
                            WMLogUtil.e("------------loadAd------------Timeout------------" + loadId);
                            // After the inherited timeout handling, getTimeoutStrategy may offer
                            // one strategy that can still rescue the load. Each branch below
                            // breaks out only when it has delivered a result; otherwise control
                            // falls through to the failure at the end.
                            handleLoadTimeout(strategyManager);
                            AdInfo2 waterFallStrategy = getTimeoutStrategy();
                            if (waterFallStrategy != null) {
                                waterFallStrategy.setTimeoutFlag(1);
                                // Backup type 1 with load mode 1 starts loading the backup now.
                                // initAndLoadAdapter returns true only when it reuses an adapter
                                // that already holds a fresh ad, so a freshly scheduled load still
                                // ends in the timeout failure below.
                                if (waterFallStrategy.getBackupType() == 1) {
                                    if (waterFallStrategy.getBackupLoadMode() == 1) {
                                        if (initAndLoadAdapter(waterFallStrategy)) {
                                            break;
                                        }
                                    } else if (waterFallStrategy.getBackupLoadMode() == 0) {
                                        // Load mode 0 relies on a backup that was loaded earlier.
                                        // Only a stored success is used, and it is routed through
                                        // the normal success callback.
                                        if (waterFallStrategy.isLoadSuccess()) {
                                            adapterDidLoadAdSuccessAd(getAdapter(waterFallStrategy), waterFallStrategy);
                                            break;
                                        }
                                    }
                                } else {
                                    // For a preload strategy, the stored success is used after
                                    // clearing the waiting flag, so adapterDidLoadAdSuccessAd does
                                    // not stop at its waiting check.
                                    if (waterFallStrategy.isPreload()) {
                                        if (waterFallStrategy.isLoadSuccess()) {
                                            waterFallStrategy.setPreloadWaiting(false);
                                            adapterDidLoadAdSuccessAd(getAdapter(waterFallStrategy), waterFallStrategy);
                                            break;
                                        }
                                    } else {
                                        // For a plain strategy, the adapter's own loaded state is
                                        // checked, and onAdapterReady is called directly,
                                        // bypassing the isStrategyReady ordering check.
                                        CustomAdapter WMCustomAdapter = getAdapter(waterFallStrategy);
                                        if (WMCustomAdapter != null && WMCustomAdapter.isLoadSuccess()) {
                                            onAdapterReady(WMCustomAdapter, waterFallStrategy);
                                            break;
                                        }

                                    }

                                }
                            }
                            // No fallback delivered a result: loading stops, the timeout is
                            // tracked, the status returns to None and ERROR_LOAD_AD_TIME_OUT goes
                            // through notifyLoadFailed.
                            if (strategyManager != null) {
                                strategyManager.stopLoad();
                            }
                            trackLoadTimeout(adRequest, strategies, loadId);
                            reset();
                            reportLoadError(WindMillError.ERROR_LOAD_AD_TIME_OUT, null);
                        }

                        break;
                    // a single strategy timed out
                    case 2000:
                        try {
                            Object info = msg.obj;
                            if (info instanceof AdInfo2) {
                                AdInfo2 adStrategy = (AdInfo2) info;
                                adapterDidFailToLoadAd(null, adStrategy, new WMAdapterError(WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode(), WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getMessage()));
                            }
                        } catch (Throwable throwable) {
                            WMLogUtil.e("loadAd strategy name" + throwable.getMessage());
                        }

                        break;
                    default:
                        break;

                }


            }
        };
    }

    /**
     * loadFailNotified lets at most one failure out per load; filterAndLoad and destroy clear it.
     * A manual load cancels the overall timeout and posts to the load listener. An auto load calls
     * the auto-load listener directly on the current thread and leaves the timeout message in
     * place.
     */
    private void notifyLoadFailed(final WindMillError error) {
        if (!loadFailNotified) {
            loadFailNotified = true;
            WMLogUtil.i(getClass().getSimpleName(), "---LoadFail--" + "mIsAutoLoad " + autoLoad + (autoAdLoadListener != null));
            if (mainHandler != null && !autoLoad) {
                mainHandler.removeMessages(1000);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onVideoAdLoadFail(error, placementId);
                        }
                    }
                });
            } else {
                if (autoLoad) {
                    AutoAdLoadListener listener = autoAdLoadListener;
                    if (listener != null) {
                        listener.onAutoAdLoadFail(error, placementId);
                    }
                }
            }
        }

    }


    /**
     * Posted even when the failure is found on the main thread, so the listener never runs inside
     * showAd's own call.
     */
    private void notifyPlayError(final WindMillError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showListener != null) {
                    showListener.onVideoAdPlayError(error, placementId);
                }
            }
        });

    }

    /**
     * Tracks the failure against the current waterfall before notifying. Any exception is printed
     * and swallowed, so timeout and no-fill handling always continue past this call.
     */
    private void reportLoadError(WindMillError error, AdInfo2 adStrategy) {
        try {
            trackLoadFail(adStrategy, strategyManager != null ? strategyManager.getWaterfall() : null, loadId, adRequest, error);
            notifyLoadFailed(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ad type 1 has show and reward server requests. The transaction id is written into the
     * entity's params object itself, so the later reward request built from the same entity
     * carries it too.
     */
    private void reportShowRequest(final RewardEntity rewardEntity, final AdInfo2 adStrategy, final CustomAdapter WMCustomAdapter) {
        try {
            if (rewardEntity != null && adRequest != null && adRequest.getAdType() == 1) {
                JSONObject info = rewardEntity.getParams();
                String url = rewardEntity.getShowUrl();
                String json = "";
                if (info != null) {
                    String transId = getTransId(WMCustomAdapter);
                    if (!TextUtils.isEmpty(transId)) {
                        info.put("thirdTransId", transId);
                    }
                    json = info.toString();
                }

                // An empty body or an empty show URL sends nothing. In that case showState stays
                // unset, and a reward whose strategy has a non-zero check mask is never sent from
                // here.
                if (TextUtils.isEmpty(json) || TextUtils.isEmpty(url)) {
                    return;
                }
                // A URL without '?' gets '?' plus the common query; a URL that already has a query
                // gets '&' plus it.
                if (url.indexOf('?') == -1) {
                    url = url + "?" + LoadIntervalManager.getCommonQuery();
                } else {
                    url = url + "&" + LoadIntervalManager.getCommonQuery();
                }

                EventTracker.track("server_show_request", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
                    @Override
                    public void onAddExtra(Object point) {
                        attachLoadId(point);
                    }
                });


                // Success and error both set showState to 1 and send the reward if one already
                // arrived. The reward request therefore waits for any show response, not only a
                // successful one.
                JsonRequestSender.send(url, json, new JsonRequestSender.JsonRequestListener() {
                    @Override
                    public void onSuccess() {
                        WMLogUtil.d("WMJsonRequest------------onSuccess");
                        EventTracker.track("server_show_response", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
                            @Override
                            public void onAddExtra(Object point) {
                                addSuccessExtra(point);
                            }
                        });
                        rewardEntity.setShowState(1);
                        if (rewarded) {
                            sendRewardRequest(rewardEntity, adStrategy, WMCustomAdapter);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        WMLogUtil.d("WMJsonRequest------------onErrorResponse:" + error.toString());
                        EventTracker.track("server_show_response", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
                            @Override
                            public void onAddExtra(Object point) {
                                addFailureExtra(error, point);
                            }
                        });
                        rewardEntity.setShowState(1);
                        if (rewarded) {
                            sendRewardRequest(rewardEntity, adStrategy, WMCustomAdapter);
                        }
                    }

                    // Failure points carry result "0" and the Volley error text; success points
                    // below carry result "1". Both replace the point's options and stamp the
                    // current load id.
                    private void addFailureExtra(VolleyError error, Object point) {
                        if (point instanceof PointEntityWind) {
                            PointEntityWind pointEntity = (PointEntityWind) point;
                            pointEntity.setLoad_id(loadId);
                            Map<String, String> options = new HashMap<>();
                            options.put("result", "0");
                            options.put("failure_reasons", error.toString());
                            pointEntity.setOptions(options);
                        }
                    }

                    private void addSuccessExtra(Object point) {
                        if (point instanceof PointEntityWind) {
                            PointEntityWind pointEntity = (PointEntityWind) point;
                            pointEntity.setLoad_id(loadId);
                            Map<String, String> options = new HashMap<>();
                            options.put("result", "1");
                            pointEntity.setOptions(options);
                        }
                    }
                });
            }

        } catch (Exception e) {

        }

    }


    /**
     * The request body is the entity's params (the strategy JSON from buildStrategyJson plus
     * thirdTransId). An empty body or an empty reward URL sends nothing and leaves the entity in
     * RewardCheckCache.
     */
    private void sendRewardRequest(final RewardEntity rewardEntity, final AdInfo2 adStrategy, final CustomAdapter WMCustomAdapter) {
        String url = rewardEntity.getRewardUrl();
        JSONObject rewardInfo = rewardEntity.getParams();
        String transId = getTransId(WMCustomAdapter);
        String json = "";
        if (rewardInfo != null) {
            if (!TextUtils.isEmpty(transId)) {
                try {
                    rewardInfo.put("thirdTransId", transId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            json = rewardInfo.toString();
        }

        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            JSONObject info = new JSONObject();
            info.put("userId", adRequest.getUserId());
            info.put("placementId", adRequest.getPlacementId());
            info.put("ecpm", adStrategy.getEcpm());
            info.put("loadId", adStrategy.getLoadId());
            info.put("channelId", adStrategy.getChannelId());
            info.put("thirdAppId", adStrategy.getThirdAppId());
            info.put("thirdPlacementId", adStrategy.getThirdPlacementId());
            info.put("thirdTransId", transId);
            info.put("sdkVersion", "4.1.0");
            info.put("gameversion", ClientMetadata.getInstance().getAppVersion());
            info.put("uid", ClientMetadata.getUid());
            info.put("custom", JSONSerializer.Serialize(adRequest.getOptions()));

            if (adStrategy.getChannelId() == AdapterClassNames.CHANNEL_GROMORE && adStrategy.getNetworkOptions() != null) {
                Object item = adStrategy.getNetworkOptions().get("adnNetworkRitId");
                if (item != null) {
                    info.put("thirdRealPlacementId", String.valueOf(item));
                }
            }


            if (url.indexOf('?') == -1) {
                url = url + "?" + LoadIntervalManager.getCommonQuery();
            } else {
                url = url + "&" + LoadIntervalManager.getCommonQuery();
            }


            // The request point is sent with empty options, and the response point records the
            // result.
            EventTracker.track("server_reward_request", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
                @Override
                public void onAddExtra(Object point) {
                    resetPointOptions(point);
                }
            });


            JsonRequestSender.send(url, json, new JsonRequestSender.JsonRequestListener() {
                @Override
                public void onSuccess() {
                    WMLogUtil.d("WMJsonRequest------------onSuccess");
                    EventTracker.track("server_reward_response", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
                        @Override
                        public void onAddExtra(Object point) {
                            addSuccessExtra(point);
                        }
                    });
                    // Either outcome removes the cache entry for the current load id, so the
                    // reward is not sent again from the cache.
                    RewardCheckCache.getInstance().remove(loadId);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    WMLogUtil.d("WMJsonRequest------------onErrorResponse:" + error.toString());
                    EventTracker.track("server_reward_response", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
                        @Override
                        public void onAddExtra(Object point) {
                            addFailureExtra(error, point);
                        }
                    });
                    RewardCheckCache.getInstance().remove(loadId);
                }

                private void addFailureExtra(VolleyError error, Object point) {
                    if (point instanceof PointEntityWind) {
                        PointEntityWind pointEntity = (PointEntityWind) point;
                        pointEntity.setLoad_id(loadId);
                        Map<String, String> options = new HashMap<>();
                        options.put("result", "0");
                        options.put("failure_reasons", error.toString());
                        pointEntity.setOptions(options);
                    }
                }

                private void addSuccessExtra(Object point) {
                    if (point instanceof PointEntityWind) {
                        PointEntityWind pointEntity = (PointEntityWind) point;
                        pointEntity.setLoad_id(loadId);
                        Map<String, String> options = new HashMap<>();
                        options.put("result", "1");
                        pointEntity.setOptions(options);
                    }
                }
            });


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by StrategyManager through loadBiddingParameter to get an adapter's bidding token
     * map. It creates the adapter, stamps the load id, marks the load as started and reports
     * bidding start first. It returns null for an unknown adapter class, a failed creation, an
     * adapter that returns nothing, or any exception.
     */
    public Map<String, String> loadBidToken(AdInfo2 adStrategy) {
        Map<String, String> biddingTokenMap = null;
        String adapterName = "";

        try {
            WMLogUtil.i("---adapterLoadBidToken- " + adStrategy.getChannelName());
            adapterName = AdapterClassNames.getAdapterClassName(adStrategy);
            if (TextUtils.isEmpty(adapterName)) {
                return biddingTokenMap;
            }

            CustomAdapter WMCustomAdapter = createAdapter(adRequest, adStrategy, adapterName, this);
            if (WMCustomAdapter != null) {
                adRequest.setLoadId(loadId);
                adStrategy.setLoadId(loadId);
                adStrategy.setLoadStarted(true);
                WMAdSourceStatusListener sourceStatusListener = getAdSourceStatusListener();
                AdInfo adInfo = new AdInfo(adStrategy);
                adInfo.fillData(adRequest);
                if (sourceStatusListener != null) {
                    sourceStatusListener.onAdSourceBiddingStart(adInfo);
                }
                biddingTokenMap = WMCustomAdapter.loadBidding(WindMillAd.sharedAds().getActivity(), adRequest, adStrategy);
                // A null token map is reported as bidding failure to the source listener, except
                // for strategies of one channel id, which are left unreported here.
                if (biddingTokenMap == null) {
                    if (sourceStatusListener != null && adStrategy.getChannelId() != AdapterClassNames.CHANNEL_TOUTIAO) {
                        sourceStatusListener.onAdSourceBiddingFailed(adInfo, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adapterLoadBidToken is null"));
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return biddingTokenMap;
    }


    /**
     * Reports readiness for tracking only: a source-listener success guarded by the per-strategy
     * isLoadResultReported latch, a "ready" event and a ReportManager type 0 report. It does not
     * change the status; that happens through adapterDidLoadAdSuccessAd.
     */
    @Override
    public void adapterDidLoadAdReady(final CustomAdapter WMCustomAdapter, final AdInfo2 adStrategy) {

        try {
            WMAdSourceStatusListener sourceStatusListener = getAdSourceStatusListener();
            if (sourceStatusListener != null && adStrategy.isLoadStarted() && !adStrategy.isLoadResultReported()) {
                adStrategy.setLoadResultReported(true);
                AdInfo adInfo = new AdInfo(adStrategy);
                adInfo.fillData(adRequest);
                sourceStatusListener.onAdSourceLoadSuccess(adInfo);
            }
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadAdReady() called with: strategy = [" + adStrategy.getChannelName() + "] ");
            EventTracker.track("ready", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
                @Override
                public void onAddExtra(Object point) {
                    if (point instanceof PointEntityWind) {
                        PointEntityWind pointEntity = (PointEntityWind) point;
                        pointEntity.setLoad_id(loadId);
                        // execution_scene is "0" once the waterfall strategies are loaded and "1"
                        // during the earlier bidding or preload phase.
                        pointEntity.setExecution_scene(strategiesLoaded ? "0" : "1");
                        LoadConfig config = loadConfig;
                        if (config != null) {
                            pointEntity.setLoad_model(String.valueOf(config.loadModel));
                            pointEntity.setConcurrent_count(String.valueOf(loadConfig.concurrentCount));
                        }
                        addAdapterExtra(WMCustomAdapter, pointEntity);
                    }
                }
            });
            ReportManager.getInstance().report(0, adRequest.getPlacementId(), adStrategy, getAdapterExtra(WMCustomAdapter));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Central success path. While strategies are still loading, only the preload listener hears
     * the success. Afterwards, a strategy outside the current list is ignored, since it belongs to
     * an earlier waterfall.
     */
    @Override
    public void adapterDidLoadAdSuccessAd(final CustomAdapter WMCustomAdapter, final AdInfo2 adStrategy) {
        WMLogUtil.i("adapterDidLoadAdSuccessAd() called with: strategy = [" + adStrategy.getChannelName() + "] " + strategiesLoaded);
        if (!strategiesLoaded) {
            if (preloadListener != null) {
                preloadListener.onLoadSuccess(adStrategy, WMCustomAdapter);
            }
            return;
        }
        if ((strategies != null && !strategies.contains(adStrategy))) {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadAdSuccessAd but is not current stage");
            return;
        }
        // Cancels only this strategy's timer, then records the success on the strategy so later
        // checks (checkLoadStatus, the overall timeout, findReadyStrategy) can see it.
        mainHandler.removeMessages(2000, adStrategy);
        adStrategy.setLoadSuccess(true);
        // When a waiting flag is set, this call only clears it and stops. The recorded success is
        // then used by whichever path later reads isLoadSuccess.
        if (adStrategy.isPreloadBackup()) {
            if (adStrategy.isBackupWaiting()) {
                adStrategy.setBackupWaiting(false);
                return;
            }
        } else {
            if (adStrategy.isPreload()) {
                if (preloadListener != null) {
                    preloadListener.onLoadComplete(adStrategy);
                }
                if (adStrategy.isPreloadWaiting()) {
                    adStrategy.setPreloadWaiting(false);
                    return;
                }
            }
        }

        // isStrategyReady decides from the waterfall whether this strategy may become the ready
        // one now. A strategy held back here stays marked as successful, and findReadyStrategy can
        // promote it when another strategy fails.
        if (!isStrategyReady(strategyManager, adStrategy)) {
            return;
        }

        onAdapterReady(WMCustomAdapter, adStrategy);
    }


    /**
     * Central failure path. Before strategies are loaded, the failure goes to the bidding listener
     * for bidding strategies, or to the preload listener for preload ones, plus the source
     * listener; nothing else happens.
     */
    @Override
    public void adapterDidFailToLoadAd(CustomAdapter WMCustomAdapter, final AdInfo2 adStrategy, WMAdapterError error) {
        WMLogUtil.e("adapterDidFailToLoadAd() called with: strategy = [" + adStrategy.getChannelName() + "], error = [" + error + "]");
        if (!strategiesLoaded) {
            if (adStrategy.isBidding()) {
                if (biddingListener != null) {
                    biddingListener.onPriceFail(adStrategy, error);
                }
            } else if (adStrategy.isPreload()) {
                if (preloadListener != null) {
                    preloadListener.onLoadFail(adStrategy, error, "ready");

                }
            }
            WMAdSourceStatusListener sourceStatusListener = getAdSourceStatusListener();
            if (sourceStatusListener != null && adStrategy.isLoadStarted() && !adStrategy.isLoadResultReported()) {
                // Timeout failures skip the source-listener report and leave the latch open, so
                // the adapter's eventual real result is reported instead.
                if (error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
                    adStrategy.setLoadResultReported(true);
                    AdInfo adInfo = new AdInfo(adStrategy);
                    adInfo.fillData(adRequest);
                    sourceStatusListener.onAdSourceLoadFailed(adInfo, error);
                }
            }
            return;
        }
        WMAdSourceStatusListener sourceStatusListener = getAdSourceStatusListener();
        if (sourceStatusListener != null && adStrategy.isLoadStarted() && !adStrategy.isLoadResultReported()) {
            if (error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
                adStrategy.setLoadResultReported(true);
                AdInfo adInfo = new AdInfo(adStrategy);
                adInfo.fillData(adRequest);
                sourceStatusListener.onAdSourceLoadFailed(adInfo, error);
            }
        }
        // isLoadFail is still false on the first failure, so the "ready" error event is sent once
        // per strategy even if failures repeat.
        if (!adStrategy.isLoadFail()) {
            reportErrorEvent(adStrategy, "ready", error.getErrorCode(), error.getExternalErrorCode(), error.getMessage());
        }

        if (strategies != null && !strategies.contains(adStrategy)) {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidFailToLoadAd but is not current stage");
            return;
        }

        mainHandler.removeMessages(2000, adStrategy);
        // Errors are keyed by channel name and third placement id, for example "chA-123". A repeat
        // failure for the same key overwrites its entry, so loadErrors counts distinct
        // channel-placement pairs.
        String key = adStrategy.getChannelName() + "-" + adStrategy.getThirdPlacementId();
        loadErrors.put(key, error);
        adStrategy.setLoadFail(true, error);
        if (adStrategy.isPreloadBackup()) {
            if (adStrategy.isBackupWaiting()) {
                adStrategy.setBackupWaiting(false);
                return;
            }
        } else {
            if (adStrategy.isPreload()) {
                if (preloadListener != null) {
                    preloadListener.onLoadComplete(adStrategy);
                }
                if (adStrategy.isPreloadWaiting()) {
                    adStrategy.setPreloadWaiting(false);
                    return;
                }
            }
        }
        // Before advancing, a strategy that already loaded but was held back by ordering may now
        // qualify. It is re-run through the success path, which checks again.
        AdInfo2 readyStrategy = findReadyStrategy(strategyManager, adStrategy);
        if (readyStrategy != null) {
            CustomAdapter adAdapter = getAdapter(readyStrategy);
            adapterDidLoadAdSuccessAd(adAdapter, readyStrategy);
            return;
        }
        // Otherwise the manager is told to move on to the next strategy in the waterfall.
        if (strategyManager != null) {
            strategyManager.onStrategyFail(adStrategy);
        }
        // The load ends as no-fill when every current strategy has a recorded error, for example 3
        // strategies with 3 distinct keys. This happens only while Loading; both kinds of timer
        // are cleared and the message lists the collected errors.
        if (loadErrors.keySet().size() == strategies.size()) {
            if (adStatus == AdStatus.AdStatusLoading) {
                readyTimeMillis = 0;
                reset();
                mainHandler.removeMessages(2000);
                mainHandler.removeMessages(1000);
                WindMillError noFill = WindMillError.ERROR_AD_NO_FILL;
                noFill.setMessage(getLoadErrorMessage());
                reportLoadError(noFill, adStrategy);
            }

        }
    }

    /**
     * Unregisters the adapter that showAd registered. The status stays Playing, so isReady remains
     * false until the next load.
     */
    @Override
    public void adapterDidCloseAd(final CustomAdapter WMCustomAdapter, final AdInfo2 adStrategy) {
        AdapterRegistry.getInstance().unregister(WMCustomAdapter);
        readyTimeMillis = 0;

        EventTracker.track("close", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object point) {
                if (point instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) point;
                    pointEntity.setLoad_id(loadId);
                    pointEntity.setScene_id(sceneId);
                    pointEntity.setScene_desc(sceneDesc);
                }
            }
        });
        // Tracking and onVideoAdClosed are posted together on the main handler, so the listener
        // hears of the close only after it is tracked.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                trackAdCallback(adRequest, adStrategy);
                if (showListener != null) {
                    showListener.onVideoAdClosed(showAdInfo);
                }
            }
        });
    }

    /**
     * The point carries the scene, currency coefficient and, when present, the exchange rate.
     * trackAdCallback runs before the listener is called.
     */
    @Override
    public void adapterDidAdClick(final CustomAdapter WMCustomAdapter, final AdInfo2 adStrategy) {

        EventTracker.track("click", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object point) {
                if (point instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) point;
                    pointEntity.setScene_id(sceneId);
                    pointEntity.setScene_desc(sceneDesc);
                    pointEntity.setLoad_id(loadId);
                    pointEntity.setCurrency_coefficient(String.valueOf(adStrategy.getCurrencyCoefficient()));
                    Float exchangeRate = adStrategy.getExchangeRate();
                    if (exchangeRate != null) {
                        pointEntity.setExchange_rate(String.valueOf(exchangeRate));
                    }
                    addAdapterExtra(WMCustomAdapter, pointEntity);
                }
            }
        });
        trackAdCallback(adRequest, adStrategy);
        if (showListener != null) {

            if (WindMillAd.sharedAds().getActivity() != null) {
                WindMillAd.sharedAds().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showListener.onVideoAdClicked(showAdInfo);
                    }
                });
            } else {
                showListener.onVideoAdClicked(showAdInfo);
            }
        }
    }


    /**
     * The transaction id comes from the adapter, or failing that from the strategy's reward
     * options under "transId". It is attached to the reward point and the listener's reward info.
     */
    @Override
    public void adapterDidRewardAd(final CustomAdapter WMCustomAdapter, final AdInfo2 adStrategy, boolean rewardISSuccess) {
        WMLogUtil.d("---adapterDidRewardAd() called with: strategy = [" + adStrategy.getChannelName() + "], isReward = [" + rewardISSuccess + "]" + adStrategy.getRewardOptions());
        String transId = getTransId(WMCustomAdapter);
        if (TextUtils.isEmpty(transId) && adStrategy.getRewardOptions() != null && adStrategy.getRewardOptions().containsKey("transId")) {
            transId = (String) adStrategy.getRewardOptions().get("transId");
        }

        adStrategy.setRewarded(rewardISSuccess);
        final String platformTransId = transId;
        EventTracker.track("reward", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object point) {
                if (point instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) point;
                    pointEntity.setScene_id(sceneId);
                    pointEntity.setScene_desc(sceneDesc);
                    pointEntity.setLoad_id(loadId);
                    if (!TextUtils.isEmpty(platformTransId)) {
                        pointEntity.setPlatform_trans_id(platformTransId);
                    }
                    // For one channel id, reward_action is taken from the reward options and
                    // defaults to "0" when the option is absent.
                    if (adStrategy.getChannelId() == AdapterClassNames.CHANNEL_GDT && adStrategy.getRewardOptions() != null) {
                        Object option = adStrategy.getRewardOptions().get("rewardAction");
                        pointEntity.setReward_action(option != null ? String.valueOf(option) : "0");
                    }
                }
            }
        });

        // Only the first reward of a load reaches the server. The entity cached for this load id
        // is reused, or a new one is created. It is sent now if the show response already arrived
        // (showState 1) or the check mask is 0; otherwise the show-request callbacks send it once
        // they see rewarded set.
        if (!rewarded) {
            rewarded = true;
            RewardEntity rewards = RewardCheckCache.getInstance().get(loadId);
            if (rewards == null) {
                rewards = createRewardEntity(adStrategy);
            }
            if (rewards != null && (rewards.getShowState() == 1 || adStrategy.getCheckMask() == 0)) {
                sendRewardRequest(rewards, adStrategy, WMCustomAdapter);
            }
        }


        trackAdCallback(adRequest, adStrategy);
        if (showListener != null) {
            // The info passed on carries the adapter's own flag, which is also kept on the strategy
            // through setRewarded.
            final WMRewardInfo info = new WMRewardInfo(rewardISSuccess, loadId, transId, adRequest.getUserId());
            if (adStrategy.getRewardOptions() != null) {
                info.setCustomData(adStrategy.getRewardOptions());
            }

            if (WindMillAd.sharedAds().getActivity() != null) {
                WindMillAd.sharedAds().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showListener.onVideoAdReward(showAdInfo, info);
                    }
                });
            } else {
                showListener.onVideoAdReward(showAdInfo, info);
            }

        }
    }

    /**
     * Play start records a frequency entry and a movie event, and creates the reward entity, which
     * also caches it by the strategy's load id. With a non-zero check mask and a show URL, the
     * show request goes out first, and the reward request is deferred until it returns.
     */
    @Override
    public void adapterDidStartPlayingAd(final CustomAdapter WMCustomAdapter, final AdInfo2 adStrategy) {
        WMLogUtil.i(getClass().getSimpleName() + "---StartPlay strategy = " + adStrategy);
        FrequencyManager.getInstance().add(new FreEntity(adStrategy.getChannelId(), adRequest.getPlacementId(), adStrategy.getThirdPlacementId()));
        trackMovieEvent("start", adStrategy, adRequest);
        RewardEntity rewardEntity = createRewardEntity(adStrategy);
        if (adStrategy.getCheckMask() != 0) {
            if (rewardEntity != null && !TextUtils.isEmpty(rewardEntity.getShowUrl())) {
                reportShowRequest(rewardEntity, adStrategy, WMCustomAdapter);
            }
        }

        // The played strategy is removed from the ready set, so isReady and getReadyAdInfos no
        // longer offer it.
        if (readyStrategies.containsKey(adStrategy.getStrategyId())) {
            readyStrategies.remove(adStrategy.getStrategyId());
        }

        reportAdEvent(WMCustomAdapter, "start", adStrategy);

        ReportManager.getInstance().report(1, adRequest.getPlacementId(), adStrategy, getAdapterExtra(WMCustomAdapter));
        trackAdShow(adRequest, adStrategy);
        if (showListener != null) {
            // The first start callback for a strategy passes isReplay false and marks it shown.
            // Later start callbacks pass true unless the shown flag was reset in between.
            final boolean hasAdShow = adStrategy.hasShown();
            if (!hasAdShow) {
                adStrategy.setShown(true);
            }

            if (WindMillAd.sharedAds().getActivity() != null) {
                WindMillAd.sharedAds().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showListener.onVideoAdPlayStart(showAdInfo, hasAdShow);
                    }
                });
            } else {
                showListener.onVideoAdPlayStart(showAdInfo, hasAdShow);
            }
        }
    }

    /**
     * adStrategy may be null, as in showAd's failure reports. The event type ("ready" or "play")
     * tells load errors apart from play errors.
     */
    private void reportErrorEvent(final AdInfo2 adStrategy, final String type, final int code, final String externalCode, final String msg) {
        EventTracker.track("error", type, adRequest, adStrategy, code, externalCode, msg, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object point) {
                if (point instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) point;
                    pointEntity.setLoad_id(loadId);
                    pointEntity.setExecution_scene(strategiesLoaded ? "0" : "1");
                }
            }
        });
    }


    /**
     * Unlike most events here, the load id comes from the strategy rather than the field. It can
     * therefore differ from the controller's current load when the strategy was loaded earlier.
     * adapter may be null, as for "vopen".
     */
    private void reportAdEvent(final CustomAdapter adapter, final String type, final AdInfo2 adStrategy) {

        EventTracker.track(type, adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object point) {
                if (point instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) point;
                    pointEntity.setLoad_id(adStrategy.getLoadId());
                    pointEntity.setScene_id(sceneId);
                    pointEntity.setScene_desc(sceneDesc);
                    pointEntity.setEcpm(String.valueOf(adStrategy.getEcpm()));
                    pointEntity.setSub_category(String.valueOf(adStrategy.getSubCategory()));
                    pointEntity.setCurrency_coefficient(String.valueOf(adStrategy.getCurrencyCoefficient()));
                    Float exchangeRate = adStrategy.getExchangeRate();
                    if (exchangeRate != null) {
                        pointEntity.setExchange_rate(String.valueOf(exchangeRate));
                    }

                    LoadConfig config = loadConfig;
                    if (config != null) {
                        pointEntity.setLoad_model(String.valueOf(config.loadModel));
                        pointEntity.setConcurrent_count(String.valueOf(loadConfig.concurrentCount));
                    }


                    addAdapterExtra(adapter, pointEntity);

                }
            }
        });

    }


    @Override
    public void adapterDidSkipAd(CustomAdapter adapter, AdInfo2 adStrategy) {

    }

    /**
     * Removing every message and callback first keeps pending timeouts and posted listener calls
     * from running after teardown. Then the adapters of the current strategies are unregistered
     * and destroyed, and the listeners and failure latch are cleared before release.
     */
    public void destroy(boolean isAppBack) {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (strategies != null) {
            for (AdInfo2 adStrategy : strategies) {
                CustomAdapter WMCustomAdapter = getAdapter(adStrategy);
                if (WMCustomAdapter != null) {
                    WMLogUtil.i("---controller destroy adAdapter " + WMCustomAdapter.getClass().getSimpleName());
                    AdapterRegistry.getInstance().unregister(WMCustomAdapter);
                    WMCustomAdapter.destroy();
                }
            }
        }
        if (strategyManager != null) {
            strategyManager.destroy();
        }

        loadListener = null;
        showListener = null;
        setAdSourceStatusListener((WMAdSourceStatusListener) null);
        loadFailNotified = false;
        trackDestroy(isAppBack, loadId, adRequest, null);
        release();

    }


    /**
     * Loads one strategy during the pre-waterfall phase: bidding when isBidding is true, preload
     * when false. Every failure, including a missing adapter class and any exception, goes to
     * notifyLoadResult instead of the waterfall failure path.
     */
    public void loadBiddingPrice(final AdInfo2 adStrategy, final boolean isBidding) {
        try {
            WMLogUtil.i("-------------adapterLoadBiddingPrice------------" + adStrategy.getChannelName() + ":" + isBidding);
            String adapterName = AdapterClassNames.getAdapterClassName(adStrategy);
            if (TextUtils.isEmpty(adapterName)) {
                notifyLoadResult(isBidding, adStrategy, new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage()));

                return;
            }


            final CustomAdapter WMCustomAdapter = createAdapter(adRequest, adStrategy, adapterName, this);
            if (WMCustomAdapter != null) {

                reportLoadEvent(adStrategy);

                adRequest.setLoadId(loadId);
                adStrategy.setLoadId(loadId);
                adStrategy.setLoadStarted(true);

                // Recording the strategy id lets scheduleAdLoad skip repeating the bidding-start
                // and load-start callbacks if this strategy is loaded again in the waterfall.
                biddingLoadIds.add(adStrategy.getStrategyId());

                WMAdSourceStatusListener sourceStatusListener = getAdSourceStatusListener();
                if (sourceStatusListener != null) {
                    AdInfo adInfo = new AdInfo(adStrategy);
                    adInfo.fillData(adRequest);
                    if (isBidding) {
                        sourceStatusListener.onAdSourceBiddingStart(adInfo);
                    }
                    sourceStatusListener.onAdSourceLoadStart(adInfo);

                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WMCustomAdapter.loadInnerAd(WindMillAd.sharedAds().getActivity(), null, adRequest, adStrategy, isBidding);
                    }
                });

            } else {
                notifyLoadResult(isBidding, adStrategy, new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage()));
            }

        } catch (Throwable throwable) {
            notifyLoadResult(isBidding, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), throwable.getMessage()));
        }
    }


    /**
     * Delivers only failures: bidding failures to the price listener, anything else to the preload
     * listener with the "ready" stage.
     */
    private void notifyLoadResult(boolean isBidding, AdInfo2 adStrategy, WMAdapterError error) {
        if (isBidding) {
            if (biddingListener != null) {
                biddingListener.onPriceFail(adStrategy, error);
            }
        } else {
            if (preloadListener != null) {
                preloadListener.onLoadFail(adStrategy, error, "ready");
            }
        }
    }

    /**
     * Hands the first ready adapter of the current strategies to the listener,
     * reporting every ready strategy that can no longer be played.
     */
    public void getReadyAdapter(ReadyAdapterListener listener) {

        // Three early exits, each with one failure: status not Ready gives ERROR_AD_NOT_READY, an
        // empty strategy list gives ERROR_NULL_STRATEGY, and no ready strategies gives
        // ERROR_AD_NOT_READY.
        if (adStatus != AdStatus.AdStatusReady) {
            WMLogUtil.e("adStatus not ready " + " is " + adStatus);
            if (listener != null) {
                listener.onReadyAdapterFailed(WindMillError.ERROR_AD_NOT_READY);
            }
            return;
        }

        if (strategies.isEmpty()) {
            WMLogUtil.e("strategies is empty");
            if (listener != null) {
                listener.onReadyAdapterFailed(WindMillError.ERROR_NULL_STRATEGY);
            }
            return;
        }

        if (readyStrategies.isEmpty()) {
            WMLogUtil.e("readyList is empty");
            if (listener != null) {
                listener.onReadyAdapterFailed(WindMillError.ERROR_AD_NOT_READY);
            }
            return;
        }

        WindMillError validationError = null;
        // Strategies are walked in waterfall order, so the earliest qualifying ready strategy
        // wins, whatever order readyStrategies holds them in.
        for (AdInfo2 adStrategy : strategies) {
            // validationError is overwritten for every strategy, ready or not. The final failure carries
            // the last strategy's validation error, or ERROR_AD_NOT_READY when that strategy was
            // valid.
            validationError = StrategyValidator.validate(adStrategy);
            // Each ready strategy that cannot play gets a "play" error event and the walk goes on.
            // An expired strategy with no validation error is reported with the network-expired
            // code.
            if (readyStrategies.containsValue(adStrategy)) {
                if (adStrategy.isExpired() || validationError != null) {
                    reportErrorEvent(adStrategy, "play", validationError == null ? WindMillError.ERROR_AD_PLAY_NETWORK_EXPIRED.getErrorCode() : validationError.getErrorCode(), "", validationError == null ? WindMillError.ERROR_AD_PLAY_NETWORK_EXPIRED.getMessage() : validationError.getMessage());
                } else {
                    CustomAdapter adapter = getAdapter(adStrategy);
                    if (adapter != null) {
                        // The adapter has the final say on whether it still holds a playable ad
                        // for this strategy; a false result is reported as network not ready.
                        if (adapter.isReady(adStrategy)) {
                            WMLogUtil.i(WMLogUtil.TAG, "getReadyAdapter isReady true " + adStrategy.getChannelName() + " load Id " + loadId);
                            if (listener != null) {
                                listener.onReadyAdapterLoaded(adapter, adStrategy);
                                return;
                            }
                        } else {
                            reportErrorEvent(adStrategy, "play", WindMillError.ERROR_AD_PLAY_NETWORK_NOT_READY.getErrorCode(), "", WindMillError.ERROR_AD_PLAY_NETWORK_NOT_READY.getMessage());
                        }
                    } else {
                        reportErrorEvent(adStrategy, "play", WindMillError.ERROR_AD_PLAY_NETWORK_NOT_READY.getErrorCode(), "", WindMillError.ERROR_AD_PLAY_NETWORK_NOT_READY.getMessage());
                    }
                }
            }
        }

        // A non-null listener hears exactly one outcome per call: it returns right after
        // onReadyAdapterLoaded, and otherwise ends here with a failure.
        if (listener != null) {
            if (validationError != null) {
                listener.onReadyAdapterFailed(validationError);
            } else {
                listener.onReadyAdapterFailed(WindMillError.ERROR_AD_NOT_READY);
            }
        }
    }

    /**
     * trackAdCallback runs before the listener, as in the other play callbacks.
     */
    @Override
    public void adapterDidPlayEndAd(CustomAdapter WMCustomAdapter, AdInfo2 adStrategy) {
        WMLogUtil.i(getClass().getSimpleName() + "---PlayEnd strategy = " + adStrategy);
        trackAdCallback(adRequest, adStrategy);
        if (showListener != null) {
            if (WindMillAd.sharedAds().getActivity() != null) {
                WindMillAd.sharedAds().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showListener.onVideoAdPlayEnd(showAdInfo);
                    }
                });
            } else {
                showListener.onVideoAdPlayEnd(showAdInfo);
            }
        }
    }

    /**
     * On API 23 and above, the activity's root window insets are stored in ClientMetadata before
     * showing, when the window provides them.
     */
    public void showAd(final Activity activity, final HashMap<String, String> extras) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    ClientMetadata.getInstance().setWindInsets(windowInsets);
                }
            }
        }

        // Every adapter the loader holds is registered before the show; adapterDidCloseAd and
        // destroy unregister them.
        if (getAdapters() != null) {
            for (CustomAdapter adAdapter : getAdapters().values()) {
                AdapterRegistry.getInstance().register(adAdapter);
            }
        }

        getReadyAdapter(new ReadyAdapterListener() {
            @Override
            public void onReadyAdapterFailed(WindMillError error) {
                // The failure event carries no strategy, and the listener hears the same error
                // through onVideoAdPlayError.
                reportErrorEvent(null, "play", error.getErrorCode(), "", error.getMessage());
                notifyPlayError(error);

            }

            @Override
            public void onReadyAdapterLoaded(final CustomAdapter WMCustomAdapter, final AdInfo2 adStrategy) {

                if (WMCustomAdapter != null) {
                    // The status leaves Ready here, so isReady and getReadyAdInfos report nothing
                    // while this ad plays.
                    adStatus = AdStatus.AdStatusPlaying;
                    readyTimeMillis = 0;
                    // The chosen strategy's state is reset before its scene extras are stored on
                    // it.
                    adStrategy.resetState();
                    if (extras != null) {
                        // The extras are also merged into the request options. createRewardEntity
                        // serializes those options into "custom" at play start, so the scene
                        // values reach the reward payload.
                        VideoAdController.this.sceneId = extras.get("scene_id");
                        VideoAdController.this.sceneDesc = extras.get("scene_desc");

                        adStrategy.setShowOptions(extras);
                        try {
                            if (adRequest != null && adRequest.getOptions() != null) {
                                adRequest.getOptions().putAll(extras);
                            }
                        } catch (Exception e) {
                            WMLogUtil.i("------getReadyAdapter--putAll: " + e);
                        }

                    }

                    // The "vopen" event is sent before the show is posted to the main thread.
                    reportAdEvent(null, "vopen", adStrategy);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            WMCustomAdapter.showInnerAd(activity, null, adStrategy);
                        }
                    });
                } else {
                    reportErrorEvent(null, "play", WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), "", WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage());
                    notifyPlayError(WindMillError.ERROR_NOT_FOUND_ADAPTER);
                }
            }
        });
    }


    /**
     * Returns true only when an adapter that already holds a fresh ad is reused. It returns false
     * for every failure (each routed through adapterDidFailToLoadAd) and also after a new load is
     * merely scheduled.
     */
    public boolean initAndLoadAdapter(AdInfo2 adStrategy) {
        try {
            WMLogUtil.i("------------adapterInitAndLoad------------" + adStrategy.getChannelName());
            String adapterName = AdapterClassNames.getAdapterClassName(adStrategy);
            if (TextUtils.isEmpty(adapterName)) {
                adapterDidFailToLoadAd(null, adStrategy, new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage()));
                return false;
            }
            final CustomAdapter WMCustomAdapter = createAdapter(adRequest, adStrategy, adapterName, this);
            if (WMCustomAdapter != null) {
                // An error from checkAdapterError fails the strategy before any load event is
                // sent.
                WMAdapterError waterFallError = checkAdapterError(WMCustomAdapter, adStrategy);
                if (waterFallError != null) {
                    adapterDidFailToLoadAd(WMCustomAdapter, adStrategy, waterFallError);
                    return false;
                }
                adRequest.setLoadId(loadId);
                adStrategy.setLoadId(loadId);

                reportLoadEvent(adStrategy);

                trackAdapterLoad(adRequest, WMCustomAdapter, adStrategy, loadId);

                // isCache actually means the cached ad has expired. For example, with a cache
                // expire time of 600,000 ms and an adapter ready 700,000 ms ago, the gap exceeds
                // the limit and isCache is true; an expire time of 0 or less never expires.
                boolean isCache = false;
                long gap = System.currentTimeMillis() - WMCustomAdapter.getAdapterReadyTime();
                if (adStrategy.getCacheExpireTime() > 0 && gap > adStrategy.getCacheExpireTime()) {
                    isCache = true;
                }
                WMLogUtil.i(WMLogUtil.TAG, gap + "------------adapterInitAndLoad---------" + adStrategy.getCacheExpireTime());

                // A loaded bidding adapter with an expired ad fails the strategy instead of
                // reloading. A loaded one that is still fresh goes straight to the success path
                // without a "ready" event. An unloaded one falls through to a new load.
                if (adStrategy.isBidding()) {
                    //HB
                    if (WMCustomAdapter.isLoadSuccess()) {
                        if (isCache) {
                            adapterDidFailToLoadAd(WMCustomAdapter, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), "HB广告源加载后虽然处于Ready状态,但是已过期"));
                            return false;
                        }
                        WMLogUtil.i("HB广告源Load复用已经ready的adapter:" + adStrategy.getChannelName() + ":" + adStrategy.getThirdPlacementId());
                        adapterDidLoadAdSuccessAd(WMCustomAdapter, adStrategy);
                        return true;
                    } else {
                        WMLogUtil.i("HB广告源加载后但是不是Ready状态:" + adStrategy.getChannelName() + ":" + adStrategy.getThirdPlacementId());
                    }
                } else {
                    // A non-bidding adapter holding a fresh ad is reused with both the ready and
                    // success callbacks. An expired one is simply reloaded below.
                    if (WMCustomAdapter.isLoadSuccess() && !isCache) {
                        WMLogUtil.i("Load复用已经ready的adapter:" + adStrategy.getChannelName() + ":" + adStrategy.getThirdPlacementId());
                        adapterDidLoadAdReady(WMCustomAdapter, adStrategy);
                        adapterDidLoadAdSuccessAd(WMCustomAdapter, adStrategy);
                        return true;
                    }
                }

                // Arms this strategy's timeout, then posts the adapter load to the main thread.
                scheduleAdLoad(adStrategy, WMCustomAdapter);

            } else {
                adapterDidFailToLoadAd(null, adStrategy, new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage()));
            }
        } catch (Throwable throwable) {
            adapterDidFailToLoadAd(null, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), throwable.getMessage()));
        }
        return false;
    }


    /**
     * Runs only after the filters pass. It moves the status to Loading before the strategies are
     * requested, so timeouts and onAdapterReady see an active load.
     */
    public void startLoad(WindMillAdRequest loadAdRequest, boolean isAutoLoad) {
        adStatus = AdStatus.AdStatusLoading;
        ClientMetadata.setUserId(loadAdRequest.getUserId());
        // The overall timeout is looked up per placement from LoadIntervalManager.
        long timeout = LoadIntervalManager.getInstance().getLoadTimeout(loadAdRequest.getPlacementId());
        // A timeout of 0 or less means the whole load has no overall timeout. Single strategies
        // still time out through scheduleAdLoad. A previous load's timeout is dropped first.
        mainHandler.removeMessages(1000);
        if (timeout > 0) {
            mainHandler.sendMessageDelayed(Message.obtain(mainHandler, 1000), timeout);
        }
        // Errors and strategies from the previous load are cleared, so the no-fill count starts
        // from zero.
        loadErrors.clear();
        strategies.clear();
        readyTimeMillis = 0;
        autoLoad = isAutoLoad;
        rewarded = false;
        if (adRequest != null) {
            adRequest.setRefreshRequest(isAutoLoad);
        }
        internalLoadAd(loadAdRequest);
    }


    /**
     * Public entry point for a load. A playable ready ad within the ready expiry reports success
     * again without loading; for example, with an expiry of 1,800,000 ms and readiness 600,000 ms
     * ago, no new load starts. Otherwise the request goes through the filters.
     */
    public void loadAd(WindMillAdRequest request, boolean isAutoLoad) {
        boolean hasReadyAd = isReady();
        WMLogUtil.i(WMLogUtil.TAG, "------------loadAd------------是否存在ready广告:" + hasReadyAd);
        if (hasReadyAd) {
            long expireTime = LoadIntervalManager.getInstance().getReadyExpireTime();
            // Measured from readyTimeMillis. A ready ad past the expiry is not reused, and a fresh
            // load replaces it.
            boolean inValidPeriod = System.currentTimeMillis() - readyTimeMillis < expireTime;
            WMLogUtil.i(WMLogUtil.TAG, "------------loadAd------------已ready广告是否在有效期:" + expireTime);
            // a still valid ready ad is reused instead of loading again
            if (inValidPeriod) {
                // The reused case leaves the status at Ready and the load id unchanged.
                trackCachedLoad(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onVideoAdLoadSuccess(placementId);
                        }
                    }
                });
                return;
            }
        }
        filterAndLoad(request, isAutoLoad);
    }


    /**
     * Maps each filter rejection to its error and reports it through notifyLoadFailed. KeepGoing
     * starts the load, and any other result returns without notifying.
     */
    private void filterAndLoad(WindMillAdRequest request, boolean isAutoLoad) {
        BaseAdLoader.FilterResult filterResult = filterLoad(isAutoLoad, request);
        autoLoad = isAutoLoad;
        // The failure latch is cleared before filtering, so a rejected request can report even if
        // the previous load already reported a failure.
        loadFailNotified = false;
        WindMillError error;
        switch (filterResult) {
            case WindFilterKeepGoing:
                WMLogUtil.i("WindFilterKeepGoing");
                startLoad(request, isAutoLoad);
                return;
            case WindFilterInit:
                WMLogUtil.e("WindFilterInit");
                error = WindMillError.ERROR_NOT_INIT;
                break;
            case WindFilterParameter:
                WMLogUtil.e("WindFilterParameter");
                error = WindMillError.ERROR_PLACEMENT_ID_IS_EMPTY;
                break;
            case WindFilterGdpr:
                WMLogUtil.e("WindFilterGdpr");
                error = WindMillError.ERROR_GDPR_DENIED;
                break;
            case WindFilterLoadingBreak:
                WMLogUtil.e("WindFilterLoadingBreak");
                error = WindMillError.ERROR_AD_LOAD_FAIL_LOADING;
                break;
            case WindFilterLoadInterval:
                WMLogUtil.e("WindFilterLoadInterval");
                error = WindMillError.ERROR_AD_LOAD_FAIL_INTERVAL;
                break;
            default:
                return;
        }
        notifyLoadFailed(error);
    }


    /**
     * Only ad type 1 gets an entity. It is cached under the strategy's load id, replacing any
     * entity already stored for that id, and it carries the strategy's server callback and
     * callback type.
     */
    private RewardEntity createRewardEntity(AdInfo2 adStrategy) {
        if (adStrategy != null && adRequest != null && adRequest.getAdType() == 1) {
            JSONObject rewardInfo = buildStrategyJson(adStrategy);
            RewardEntity rewardEntity = new RewardEntity(rewardInfo, adStrategy.getServerCallback(), adStrategy.getServerCallbackType());
            RewardCheckCache.getInstance().put(adStrategy.getLoadId(), rewardEntity);
            return rewardEntity;
        } else {
            return null;
        }
    }


    /**
     * A JSONException here is rethrown unchecked, so it reaches the caller. thirdCodePrice is
     * added only when the code price is non-empty. For one channel id, thirdRealPlacementId is
     * added when the network options carry "adnNetworkRitId".
     */
    private JSONObject buildStrategyJson(AdInfo2 adStrategy) {
        JSONObject reward = new JSONObject();
        try {
            reward.put("userId", adRequest.getUserId());
            reward.put("placementId", adRequest.getPlacementId());
            reward.put("ecpm", adStrategy.getEcpm());
            reward.put("loadId", adStrategy.getLoadId());
            reward.put("channelId", adStrategy.getChannelId());
            reward.put("thirdAppId", adStrategy.getThirdAppId());
            reward.put("thirdPlacementId", adStrategy.getThirdPlacementId());
            reward.put("sdkVersion", "4.1.0");
            reward.put("mask", adStrategy.getMask());
            reward.put("timestamp", adStrategy.getTimestamp());
            reward.put("checkMask", adStrategy.getCheckMask());
            reward.put("uid", ClientMetadata.getUid());
            if (!TextUtils.isEmpty(adStrategy.getCodePrice())) {
                reward.put("thirdCodePrice", adStrategy.getCodePrice());
                WMLogUtil.d("WMJsonRequest-----pecm- " + adStrategy.getCodePrice());
            }
            reward.put("custom", JSONSerializer.Serialize(adRequest.getOptions()));
            if (adStrategy.getChannelId() == AdapterClassNames.CHANNEL_GROMORE && adStrategy.getNetworkOptions() != null) {
                Object item = adStrategy.getNetworkOptions().get("adnNetworkRitId");
                if (item != null) {
                    reward.put("thirdRealPlacementId", String.valueOf(item));
                }
            }


        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return reward;
    }

    /**
     * Any earlier timer for this strategy is replaced. A strategy timeout of 5,000 fires the
     * failure 5,000 ms later, and 0 falls back to 15,000 ms. Android's Handler treats a negative
     * delay as 0.
     */
    private void scheduleAdLoad(final AdInfo2 adStrategy, final CustomAdapter adapter) {
        long loadTimeoutDelay = 0;
        mainHandler.removeMessages(2000, adStrategy);
        Message msg = Message.obtain(mainHandler, 2000, adStrategy);
        if (adStrategy.getLoadTimeout() != 0) {
            loadTimeoutDelay = adStrategy.getLoadTimeout();
            mainHandler.sendMessageDelayed(msg, loadTimeoutDelay);
        } else {
            mainHandler.sendMessageDelayed(msg, loadTimeoutMillis);
        }

        WMAdSourceStatusListener sourceStatusListener = getAdSourceStatusListener();
        adStrategy.setLoadStarted(true);
        if (sourceStatusListener != null) {
            AdInfo adInfo = new AdInfo(adStrategy);
            adInfo.fillData(adRequest);
            // Bidding strategies already announced by loadBiddingPrice skip the start callbacks;
            // other bidding strategies get bidding-start and load-start callbacks.
            if (adStrategy.isBidding()) {
                if (!biddingLoadIds.contains(adStrategy.getStrategyId())) {
                    sourceStatusListener.onAdSourceBiddingStart(adInfo);
                    sourceStatusListener.onAdSourceLoadStart(adInfo);
                }
            } else {
                sourceStatusListener.onAdSourceLoadStart(adInfo);
            }
        }

        // The adapter load is posted with isBidding false, even for bidding strategies reloaded
        // here.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.loadInnerAd(WindMillAd.sharedAds().getActivity(), null, adRequest, adStrategy, false);
            }
        });
    }


    /**
     * True only when the status is Ready and some ready strategy in waterfall order is unexpired,
     * passes StrategyValidator and has an adapter reporting ready. Unlike getReadyAdapter, it
     * sends no error events, and any exception yields false.
     */
    public boolean isReady() {
        try {
            if (adStatus != AdStatus.AdStatusReady) {
                return false;
            }
            WindMillError validationError = null;
            for (AdInfo2 adStrategy : strategies) {
                validationError = StrategyValidator.validate(adStrategy);
                WMLogUtil.d(WMLogUtil.TAG, adStrategy.getChannelName() + "------------isReady(isExpired)------------" + adStrategy.isExpired());
                if (readyStrategies.containsValue(adStrategy)) {
                    if (!adStrategy.isExpired() && validationError == null) {
                        CustomAdapter adapter = getAdapter(adStrategy);
                        if (adapter != null) {
                            if (adapter.isReady(adStrategy)) {
                                return true;
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Returns null when the status is not Ready or nothing is ready. Otherwise it returns the
     * unexpired ready strategies in map order; the list can be empty when all have expired, and
     * validation is not applied.
     */
    @Override
    public List<AdInfo> getReadyAdInfos() {
        try {
            if (adStatus != AdStatus.AdStatusReady) {
                return null;
            }
            if (readyStrategies != null && readyStrategies.size() > 0) {
                List<AdInfo> readyAds = new ArrayList<>();
                for (Map.Entry<String, AdInfo2> item : readyStrategies.entrySet()) {
                    AdInfo2 adStrategy = item.getValue();
                    if (!adStrategy.isExpired()) {
                        AdInfo adInfo = new AdInfo(adStrategy);
                        adInfo.fillData(adRequest);
                        readyAds.add(adInfo);
                    }
                }

                return readyAds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Stamps the current load id and replaces the point's options with an empty map; attachLoadId
     * below does the same for the show-request point.
     */
    private void resetPointOptions(Object point) {
        if (point instanceof PointEntityWind) {
            PointEntityWind pointEntityWind = (PointEntityWind) point;
            pointEntityWind.setLoad_id(loadId);
            pointEntityWind.setOptions(new HashMap<String, String>());
        }
    }

    private void attachLoadId(Object point) {
        if (point instanceof PointEntityWind) {
            PointEntityWind pointEntityBase = (PointEntityWind) point;
            pointEntityBase.setLoad_id(loadId);
            pointEntityBase.setOptions(new HashMap<String, String>());
        }
    }

    /**
     * Returns the status to None and drops the ready set and ready time. Each strategy's state is
     * reset, but the strategy list itself is kept.
     */
    public void reset() {
        adStatus = AdStatus.AdStatusNone;
        readyStrategies.clear();
        readyTimeMillis = 0;
        if (strategies == null) {
            return;
        }
        for (AdInfo2 adStrategy : strategies) {
            adStrategy.resetState();
        }
    }

    /**
     * The load point flags whether the load ran after the waterfall was loaded, and adds privacy
     * options: is_minor is "0" for adults and is_unpersonalized is "0" when personalization is
     * allowed.
     */
    private void reportLoadEvent(AdInfo2 adStrategy) {
        EventTracker.track("load", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object point) {
                if (point instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) point;
                    pointEntity.setLoad_id(loadId);
                    pointEntity.setIs_out_sdk("1");
                    pointEntity.setExecution_scene(strategiesLoaded ? "0" : "1");
                    LoadConfig config = loadConfig;
                    if (config != null) {
                        pointEntity.setLoad_model(String.valueOf(config.loadModel));
                        pointEntity.setConcurrent_count(String.valueOf(loadConfig.concurrentCount));
                    }
                    Map<String, String> options = new HashMap<>();
                    options.put("is_minor", PrivacyManager.getInstance().isAdult() ? "0" : "1");
                    options.put("is_unpersonalized", PrivacyManager.getInstance().isPersonalized() ? "0" : "1");
                    pointEntity.setOptions(options);
                }
            }
        });
    }


    /**
     * Replays a preload or backup result recorded earlier. A success goes through the success
     * path, and a failure goes through the failure path with the stored error or a fallback error.
     * A strategy still loading is left alone, since its own adapter callback will arrive later.
     */
    private void checkLoadStatus(AdInfo2 adStrategy) {
        if (adStrategy.isLoadSuccess()) {
            CustomAdapter WMCustomAdapter = getAdapter(adStrategy);
            adapterDidLoadAdSuccessAd(WMCustomAdapter, adStrategy);
        } else {
            if (adStrategy.isLoadFail()) {
                WMAdapterError adapterError = adStrategy.getPreloadAdapterError();
                if (adapterError == null) {
                    adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "getPreloadAdapterError is null");
                }
                CustomAdapter WMCustomAdapter = getAdapter(adStrategy);
                adapterDidFailToLoadAd(WMCustomAdapter, adStrategy, adapterError);
            } else {

                WMLogUtil.i(WMLogUtil.TAG, "------------checkLoadStatus------------isLoading------------" + adStrategy.getChannelName());
            }
        }
    }


    /**
     * Price results go only to the listener of the bidding phase; this controller keeps no record
     * of them.
     */
    @Override
    public void adapterDidLoadBiddingPriceSuccess(CustomAdapter WMCustomAdapter, AdInfo2 adStrategy, String price) {
        WMLogUtil.i("adapterDidLoadBiddingPriceSuccess() called with: strategy = [" + adStrategy.getChannelName() + "], price = [" + price + "]");
        if (biddingListener != null) {
            biddingListener.onPriceSuccess(adStrategy, price);
        }
    }


    /**
     * A preload timeout is treated like any adapter failure for that strategy.
     */
    @Override
    public void notifyPreloadTimeOut(AdInfo2 adStrategy, WMAdapterError error) {
        WMLogUtil.i(WMLogUtil.TAG, "------------notifyPreloadTimeOut------------" + adStrategy.getChannelName());
        CustomAdapter adapter = getAdapter(adStrategy);
        adapterDidFailToLoadAd(adapter, adStrategy, error);
    }

    /**
     * Stores the adapter's ready time on the strategy, stops further waterfall loading and adds
     * the strategy to the ready set. The status changes only from Loading to Ready. A repeat while
     * already Ready just logs, and a call after reset or timeout notifies no one.
     */
    public void onAdapterReady(CustomAdapter WMCustomAdapter, AdInfo2 adStrategy) {
        if (WMCustomAdapter != null) {
            adStrategy.setAdapterReadyTime(WMCustomAdapter.getAdapterReadyTime());
        }
        trackWaterfallReady(adRequest, strategies, adStrategy, loadId);
        if (strategyManager != null) {
            strategyManager.stopLoad();
        }
        if (readyStrategies != null) {
            readyStrategies.put(adStrategy.getStrategyId(), adStrategy);
        }
        if (adStatus != AdStatus.AdStatusReady) {
            if (adStatus == AdStatus.AdStatusLoading) {
                adStatus = AdStatus.AdStatusReady;
                mainHandler.removeMessages(1000);
                readyTimeMillis = System.currentTimeMillis();
                trackLoadSuccess(WMCustomAdapter, adStrategy, loadId, adRequest);
                WMLogUtil.i(getClass().getSimpleName(), "----mIsAutoLoad:LoadAdSuccess " + autoLoad + " " + (autoAdLoadListener != null));
                // A manual load's success is posted to the load listener; an auto load's success
                // goes directly to the auto-load listener on the current thread.
                if (!autoLoad) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadListener != null) {
                                loadListener.onVideoAdLoadSuccess(placementId);
                            }
                        }
                    });
                } else {
                    AutoAdLoadListener listener = autoAdLoadListener;
                    if (listener != null) {
                        listener.onAutoAdLoadSuccess(placementId);
                    }
                }


            } else {
                WMLogUtil.d("not do videoAd load ad");
            }
        } else {
            WMLogUtil.d("has send notify videoAd load success, don't do again");
        }
    }


    /**
     * Each call starts a new load id. strategiesLoaded is set false here, so adapter callbacks go
     * to the bidding and preload listeners until onStrategiesLoaded sets it again.
     */
    private void internalLoadAd(WindMillAdRequest loadAdRequest) {
        loadId = UUID.randomUUID().toString();
        adRequest = loadAdRequest;
        loadAdRequest.setLoadId(loadId);
        strategiesLoaded = false;
        preloadListener = null;
        loadFinished = false;
        WMLogUtil.i("internalLoadAd loadStrategies loadId " + loadId);
        // The StrategyManager is created on the first load and reused afterwards; its callbacks
        // are bound to this controller.
        if (strategyManager == null) {
            strategyManager = new StrategyManager(this, new StrategyManager.StrategyManagerCallback() {

                @Override
                public Map<String, String> loadBiddingParameter(AdInfo2 adStrategy) {
                    WMLogUtil.i(WMLogUtil.TAG, "-----adapterLoadBiddingParameter--" + adStrategy.getChannelName());
                    return loadBidToken(adStrategy);
                }

                @Override
                public void onLoadPreload(AdInfo2 adStrategy, AdLoadCallbacks.StrategyListener listener) {
                    // The preload listener is replaced on each preload request, and only the
                    // latest one receives results.
                    preloadListener = listener;
                    loadBiddingPrice(adStrategy, false);
                }

                @Override
                public void onLoadBiddingPrice(AdInfo2 adStrategy, StrategyManager.PriceListener priceListener) {
                    biddingListener = priceListener;
                    loadBiddingPrice(adStrategy, true);
                }

                @Override
                public void onLoadPassFilterBackup(AdInfo2 adStrategy) {
                    WMLogUtil.i(WMLogUtil.TAG, "------------adapterLoadPassFilterBackup------------" + adStrategy.getChannelName());
                    // A backup that is neither preload nor preload-backup is loaded now; a
                    // preloaded one has its recorded result replayed.
                    if (!adStrategy.isPreloadBackup() && !adStrategy.isPreload()) {
                        initAndLoadAdapter(adStrategy);
                    } else {
                        checkLoadStatus(adStrategy);
                    }
                }

                @Override
                public void onLoadPassFilter(AdInfo2 adStrategy) {
                    WMLogUtil.i(WMLogUtil.TAG, "---adapterLoadPassFilter----" + adStrategy.getChannelName());
                    // A preload strategy already has, or will have, a result from the bidding
                    // phase, so only its recorded state is checked.
                    if (adStrategy.isPreload()) {
                        checkLoadStatus(adStrategy);
                    } else {
                        initAndLoadAdapter(adStrategy);
                    }
                }

                @Override
                public void onLoadStrategyFailed(WindMillError error, String placementID) {
                    // A strategy failure marks loading as finished for routing purposes. The
                    // failure is reported only if the load has not already finished.
                    strategiesLoaded = true;
                    if (biddingListener != null) {
                        biddingListener = null;
                    }
                    if (loadFinished) {
                        return;
                    }
                    reset();
                    reportLoadError(error, null);
                }

                @Override
                public void onStrategiesLoaded(List<AdInfo2> adStrategies, LoadConfig config) {
                    strategiesLoaded = true;
                    if (biddingListener != null) {
                        biddingListener = null;
                    }
                    // Replaces the strategy list. From here on, adapter callbacks for strategies
                    // outside this list are ignored.
                    strategies = adStrategies;
                    loadConfig = config;
                }

                @Override
                public void onStrategyError(AdInfo2 waterFallStrategy, WindMillError error) {
                    // A strategy-level error from the manager becomes an adapter failure, so it
                    // counts toward loadErrors.
                    adapterDidFailToLoadAd(null, waterFallStrategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }


            });
        }
        strategyManager.loadStrategies(adRequest, this, mainHandler);
    }


    /**
     * When a listener is given, getReadyAdapter calls exactly one of these two methods per call.
     */
    public interface ReadyAdapterListener {
        void onReadyAdapterFailed(WindMillError error);

        void onReadyAdapterLoaded(CustomAdapter WMCustomAdapter, AdInfo2 adStrategy);
    }

}
