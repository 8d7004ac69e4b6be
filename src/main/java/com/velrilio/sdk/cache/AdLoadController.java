/*
 * Runs the load cycle for one placement whose ad is delivered as a View, along with timeouts,
 * auto-refresh and event reporting. loadAd filters the request, and startLoad then arms an overall
 * timeout, clears the per-load collections and hands off to a StrategyManager. The manager calls
 * back into this controller to fetch bid tokens, start adapters and deliver the final strategy
 * list. Adapter results come back through the WMAdConnector methods and meet in
 * adapterDidLoadAdSuccessAd and adapterDidFailToLoadAd. Before the strategy list is final, those
 * two forward results to the manager's listeners; afterwards they decide success or no-fill
 * themselves. The inherited fields adStatus, strategyFinished, strategyList, errorMap and
 * readyStrategyMap hold the shared state, and every listener call and timer runs on one
 * main-looper Handler.
 */
package com.velrilio.sdk.cache;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.czhj.sdk.common.ClientMetadata;
import com.czhj.sdk.common.models.AdStatus;
import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.ad.AdInfo2;
import com.velrilio.sdk.ad.AdLoadCallbacks;
import com.velrilio.sdk.ad.FrequencyManager;
import com.velrilio.sdk.ad.LoadConfig;
import com.velrilio.sdk.ad.LoadIntervalManager;
import com.velrilio.sdk.ad.ReportManager;
import com.velrilio.sdk.ad.StrategyManager;
import com.velrilio.sdk.adapter.AdapterClassNames;
import com.velrilio.sdk.adapter.AdapterRegistry;
import com.velrilio.sdk.adapter.EventTracker;
import com.velrilio.sdk.base.WMAdConnector;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.CustomAdapter;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.FreEntity;
import com.velrilio.sdk.point.PointEntityWind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each adapter it creates through startAdapterInstance is given this instance, so every adapter
 * callback below lands here.
 */
public class AdLoadController extends BaseAdLoader implements WMAdConnector {
    /**
     * Passed to each adapter's loadInnerAd and loadBidding calls.
     */
    private Activity activity;

    /**
     * Set by onStrategyReadyListener and cleared at the start of each internalLoadAd. Parallel
     * results reach it only while strategyFinished is false, plus completion notices after that.
     */
    private AdLoadCallbacks.StrategyListener readyListener;

    /**
     * Set by onBiddingListener and nulled once the strategy list loads or the strategy fails.
     * Price results that arrive later find it null and are dropped.
     */
    private StrategyManager.PriceListener biddingListener;
    /**
     * Empty until the first internalLoadAd; from then on a new random UUID for each load. It is
     * stamped onto the request and onto each strategy's sigLoadId.
     */
    private String loadId = "";

    /**
     * 代码位id
     */
    private String placementId;

    /**
     * Nulled by destroyController. This is why every posted runnable reads it again through
     * getListener before calling it.
     */
    private AdListener adListener;

    private RefreshListener refreshListener;

    /**
     * Main-looper handler that carries three message kinds: 1000 (whole-load timeout), 2000
     * (per-strategy timeout, with the AdInfo2 as obj) and refreshMessageWhat (auto-refresh). It
     * also runs all posted listener calls.
     */
    private Handler handler;

    private final int refreshMessageWhat = 3000;

    /**
     * Fallback used by startAdapterLoad when a strategy's channel timeout is 0: 15 × 1000 = 15000
     * ms.
     */
    private long strategyTimeoutMs = 1000 * 15; //默认渠道加载超时15秒


    private WindMillAdRequest adRequest;

    /**
     * Set when the refresh timer fires but the RefreshListener refuses. It is consumed by
     * refreshAd, either from onVisibilityChanged(true) or from a direct call.
     */
    private boolean autoRefreshPending = false;  // 是否等待自动刷新

    /**
     * Milliseconds between refreshes, written in onStrategyListLoaded. Any value ≤ 0 means
     * disabled, both for refreshAd and for isAutoRefreshEnabled.
     */
    private long refreshInterval = -1;    // -1为不刷新


    /**
     * adRequest must be non-null, because its placement id is read right away. The three
     * collections are created here because startLoad only clears them and never recreates them.
     */
    public AdLoadController(Activity activity, WindMillAdRequest adRequest,
                            AdListener adListener, RefreshListener refreshListener) {
        this.strategyList = new ArrayList<>();
        this.readyStrategyMap = new HashMap<>();
        this.errorMap = new HashMap<>();


        this.activity = activity;

        this.adListener = adListener;

        this.refreshListener = refreshListener;
        this.adRequest = adRequest;
        this.placementId = adRequest.getPlacementId();

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Whole-load timeout. It acts only while adStatus is still Loading; once a
                    // success or failure has moved the status on, the message is ignored.
                    case 1000: {
                        //整体加载超时
                        if (adStatus == AdStatus.AdStatusLoading) {
                            WMLogUtil.e("------------loadAd------------Timeout------------" + AdLoadController.this.loadId);
                            stopStrategyManager(strategyManager);

                            // Before giving up, tries to salvage the strategy that
                            // getCurrentStrategy returns, in case it has already loaded.
                            AdInfo2 lastStrategy = getCurrentStrategy();
                            if (lastStrategy != null) {
                                lastStrategy.setChannelTimeoutFrequency(1);
                                int strategyFrom = lastStrategy.getHb();
                                // An hb value of 1 branches on bidType, while other strategies
                                // branch on whether they are parallel.
                                if (strategyFrom == 1) { //模块化
                                    int bidType = lastStrategy.getBidType();
                                    if (bidType == 1) {
                                        // initAndLoadAdapter returns true only when it reuses an
                                        // adapter that has already loaded. Any other outcome,
                                        // including starting a fresh load, returns false, so the
                                        // code falls through to the timeout failure.
                                        if (initAndLoadAdapter(lastStrategy)) {
                                            return;
                                        }
                                    } else if (bidType == 0) {
                                        //并行，取超时时已经请求成功的预缓存广告
                                        if (lastStrategy.isPreloadSuccess()) {
                                            // Delivers the preloaded result through the normal
                                            // success path, which still applies the
                                            // strategyFinished, stage and canNotifyLoadSuccess
                                            // checks.
                                            adapterDidLoadAdSuccessAd(getAdapter(lastStrategy), lastStrategy);
                                            return;
                                        }
                                    }

                                } else if (lastStrategy.isParallelType()) {
                                    //并行，取超时时已经请求成功的预缓存广告
                                    if (lastStrategy.isPreloadSuccess()) {
                                        // The flag is cleared first. Otherwise
                                        // adapterDidLoadAdSuccessAd would treat the result as a
                                        // parallel preload, clear the flag and return before
                                        // reaching success.
                                        lastStrategy.setParallelPreload(false);
                                        adapterDidLoadAdSuccessAd(getAdapter(lastStrategy), lastStrategy);
                                        return;
                                    }
                                } else {
                                    //检测adapter是否可用
                                    CustomAdapter runningAdapter = getAdapter(lastStrategy);
                                    if (runningAdapter != null) {
                                        if (runningAdapter.isLoadSuccess()) {
                                            handleAdapterReady(runningAdapter, lastStrategy);
                                            return;
                                        }
                                    }
                                }
                            }

                            // No salvage was possible, so the manager is cancelled, a retry is
                            // reported for the current list and the load is reset. Because
                            // resetLoadState sets adStatus to None, any adapter success that
                            // arrives later stops at the Loading check in handleAdapterReady.
                            StrategyManager manager = strategyManager;
                            if (manager != null) {
                                manager.cancel();
                            }
                            retryLoad(getAdRequest(), strategyList, loadId);
                            resetLoadState();
                            handleLoadFailure(WindMillError.ERROR_LOAD_AD_TIME_OUT, null);
                        }

                        break;
                    }
                    case 2000: {
                        //渠道加载超时
                        try {
                            // obj is the AdInfo2 attached in startAdapterLoad. The timeout is
                            // handled as an adapter failure with a null adapter. The
                            // channel-timeout code keeps adapterDidFailToLoadAd from sending
                            // onAdSourceLoadFailed.
                            Object obj = msg.obj;
                            if (obj instanceof AdInfo2) {
                                AdInfo2 lastStrategy = (AdInfo2) obj;
                                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode(), WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getMessage());
                                adapterDidFailToLoadAd(null, lastStrategy, error);
                            }
                        } catch (Throwable e) {
                            WMLogUtil.e("loadAd strategy name" + e.getMessage());
                        }
                        break;
                    }
                    case refreshMessageWhat: {
                        //自动刷新
                        WMLogUtil.d("------------mRefreshTask------------" + System.currentTimeMillis());
                        // Refreshes only if the RefreshListener allows it. Otherwise the refresh
                        // waits in autoRefreshPending until onVisibilityChanged reports the view
                        // visible.
                        if (getRefreshListener() != null && getRefreshListener().isCanRefresh()) {
                            refreshAd();
                        } else {
                            autoRefreshPending = true;
                        }
                        break;
                    }
                }
            }
        };

    }

    private Handler getHandler() {
        return handler;
    }

    public interface AdListener {
        void onAdLoadSuccess(View renderView, String placementId);

        void onAdLoadError(WindMillError error, String placementId);

        void onAdShown(AdInfo adInfo);

        void onAdClicked(AdInfo adInfo);

        void onAdClosed(AdInfo adInfo);

        void onAdAutoRefreshed(AdInfo adInfo, View view);

        void onAdAutoRefreshFail(WindMillError error, String placementId);
    }

    public interface RefreshListener {

        boolean isCanRefresh();

        /**
         * 等待载入后，进行显示监听
         */
        void checkVisibleStart();
    }

    private AdListener getListener() {
        return adListener;
    }

    private long getRefreshInterval() {
        return refreshInterval;
    }

    private WindMillAdRequest getAdRequest() {
        return adRequest;
    }

    private Activity getActivity() {
        return activity;
    }

    private StrategyManager.PriceListener getBiddingListener() {
        return biddingListener;
    }

    private RefreshListener getRefreshListener() {
        return refreshListener;
    }

    private String getLoadId() {
        return loadId;
    }

    private String getPlacementId() {
        return placementId;
    }

    /**
     * Called by the StrategyManager callback during bidding. It returns the adapter's token map,
     * or null when the adapter class name is empty, no adapter is created, or anything throws.
     */
    public Map<String, String> getBiddingToken(final AdInfo2 adStrategy) {
        try {
            WMLogUtil.i("------------adapterLoadBidToken------------" + adStrategy.getName());

            String adapterClassName = AdapterClassNames.getAdapterClassName(adStrategy);
            if (TextUtils.isEmpty(adapterClassName)) {
                return null;
            }

            final CustomAdapter adapter = startAdapterInstance(adRequest, adStrategy, adapterClassName, this);
            if (adapter != null) {
                adRequest.setLoadId(loadId);
                // Marking the strategy loaded makes it eligible for the later
                // onAdSourceLoadFailed/Success events, which all require isLoaded.
                adStrategy.setLoaded(true);
                adStrategy.setSigLoadId(loadId);

                WMAdSourceStatusListener statusListener = getSourceStatusListener();
                AdInfo adInfo = new AdInfo(adStrategy);
                adInfo.fillData(adRequest);

                if (statusListener != null) {
                    statusListener.onAdSourceBiddingStart(adInfo);
                }

                Map<String, String> bidToken = adapter.loadBidding(activity, adRequest, adStrategy);

                // A null token is reported as a bidding failure and still returned, so the caller
                // gets null in that case as well.
                if (bidToken == null) {
                    if (statusListener != null) {
                        statusListener.onAdSourceBiddingFailed(adInfo, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adapterLoadBidToken is null"));
                    }
                }
                return bidToken;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only WindFilterKeepGoing starts a load. Every other listed outcome maps to one
     * WindMillError, and outcomes not listed do nothing.
     */
    public void loadAd(WindMillAdRequest adRequest) {
        BaseAdLoader.FilterResult filterResult = filterRequest(adRequest.isRefreshRequest(), adRequest);
        // Resetting this lets the first error of this call reach onAdLoadError, since
        // notifyLoadError sends only one non-refresh error until the flag is cleared.
        errorDispatched = false;//标记清理
        switch (filterResult) {
            case WindFilterKeepGoing: {
                WMLogUtil.i("WindFilterKeepGoing");
                startLoad(adRequest);
                return;
            }
            // Errors go through notifyLoadError. When the request is a refresh, it turns them into
            // onAdAutoRefreshFail instead of onAdLoadError.
            case WindFilterParameter: {
                WMLogUtil.e("WindFilterParameter");
                notifyLoadError(WindMillError.ERROR_PLACEMENT_ID_IS_EMPTY);
                break;
            }
            case WindFilterGdpr:
                WMLogUtil.e("WindFilterGdpr");
                notifyLoadError(WindMillError.ERROR_GDPR_DENIED);
                break;
            case WindFilterLoadingBreak:
                WMLogUtil.e("WindFilterLoadingBreak");
                notifyLoadError(WindMillError.ERROR_AD_LOAD_FAIL_LOADING);
                break;
            case WindFilterInit:
                WMLogUtil.e("WindFilterInit");
                notifyLoadError(WindMillError.ERROR_NOT_INIT);
                break;
            case WindFilterLoadInterval:
                WMLogUtil.e("WindFilterLoadInterval");
                notifyLoadError(WindMillError.ERROR_AD_LOAD_FAIL_INTERVAL);
                break;
            default:
                break;
        }

    }

    @Override
    public void notifyPreloadTimeOut(final AdInfo2 strategy, WMAdapterError error) {
        WMLogUtil.i(WMLogUtil.TAG, "------------notifyPreloadTimeOut------------" + strategy.getName());
        adapterDidFailToLoadAd(getAdapter(strategy), strategy, error);
    }

    /**
     * Shared entry for bidding (isBidding true, from onBiddingListener) and parallel ready loads
     * (false, from onStrategyReadyListener). Its failures go to notifyLoadResult, so they reach
     * the matching manager listener rather than adapterDidFailToLoadAd.
     */
    public void loadBiddingPrice(final AdInfo2 strategy, final boolean isBidding) {
        try {
            WMLogUtil.i("-------------adapterLoadBiddingPrice------------" + strategy.getName() + ":" + isBidding);
            String adapterClassName = AdapterClassNames.getAdapterClassName(strategy);
            if (TextUtils.isEmpty(adapterClassName)) {
                notifyLoadResult(isBidding, strategy, new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage()));
                return;
            }

            final CustomAdapter adapter = startAdapterInstance(adRequest, strategy, adapterClassName, this);
            if (adapter != null) {
                reportLoadEvent(strategy);
                adRequest.setLoadId(loadId);
                strategy.setSigLoadId(loadId);
                strategy.setLoaded(true);
                // Recording the key stops startAdapterLoad from sending bidding-start and
                // load-start a second time for the same one-one bid strategy.
                biddingSourceIds.add(strategy.getStrategyKey());

                WMAdSourceStatusListener statusListener = getSourceStatusListener();
                if (statusListener != null) {
                    AdInfo adInfo = new AdInfo(strategy);
                    adInfo.fillData(adRequest);
                    if (isBidding) {
                        statusListener.onAdSourceBiddingStart(adInfo);
                    }
                    statusListener.onAdSourceLoadStart(adInfo);
                }
                // The adapter load is posted to the main looper, and isBidding is passed through
                // so the adapter knows which listener path applies.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadInnerAd(getActivity(), null, getAdRequest(), strategy, isBidding);
                    }
                });

            } else {
                notifyLoadResult(isBidding, strategy, new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage()));
            }
        } catch (Throwable e) {
            notifyLoadResult(isBidding, strategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * The single place where a load becomes Ready. It stamps the ready time, reports, cancels the
     * manager, and then acts only if the status is still Loading.
     */
    public void handleAdapterReady(final CustomAdapter adapter, final AdInfo2 strategy) {
        if (adapter != null) {
            strategy.setReadyTime(adapter.getAdapterReadyTime());
        }
        reportLoadFailureOrReady(adRequest, strategyList, strategy, loadId);

        StrategyManager manager = strategyManager;
        if (manager != null) {
            manager.cancel();
        }

        // A second success after Ready keeps the first ad. The adapter registered for this
        // strategy is unregistered and destroyed, but only if it is a different object from the
        // one reporting.
        if (adStatus == AdStatus.AdStatusReady) {
            WMLogUtil.d("has send notify videoAd load success, don't do again");

            //需要去掉这些adapter
            final CustomAdapter needRemoveAdapter = getAdapter(strategy);
            if (needRemoveAdapter != null && (needRemoveAdapter != adapter)) {
                WMLogUtil.i("controller destroy ready adAdapter " + needRemoveAdapter.getClass().getSimpleName());
                AdapterRegistry.getInstance().unregister(needRemoveAdapter);
                needRemoveAdapter.destroy();
            }
            return;
        }

        // A status of None, set by resetLoadState after a timeout or failure, means the late
        // success is dropped.
        if (adStatus != AdStatus.AdStatusLoading) {
            WMLogUtil.d("not do videoAd load ad");
            return;
        }

        //进入加载成功逻辑之后销毁掉loadTimeOut
        adStatus = AdStatus.AdStatusReady;
        // Once the status is Ready, a whole-load timeout that still fires would do nothing, and it
        // is removed here as well.
        getHandler().removeMessages(1000);

        // isReady and getLoadedAdInfos read this map.
        if (readyStrategyMap != null) {
            readyStrategyMap.put(strategy.getStrategyKey(), strategy);
        }

        reportLoadSuccess(adapter, strategy, strategy.getSigLoadId(), adRequest);

        // Listener work is posted to the main looper. If the listener was nulled by
        // destroyController in the meantime, nothing is delivered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getListener() != null) {
                    updateStrategyTag(getAdRequest(), strategy);
                    View renderView = adapter.getBannerView();

                    if (renderView != null) {
                        // The strategy is stored as the view's tag so that onVisibilityChanged can
                        // read it back for show and hide events.
                        renderView.setTag(strategy);
                        adapter.updateAdStrategy(strategy);
                        // A refresh success only reports onAdAutoRefreshed, because refreshAd has
                        // already re-armed the timer. A first success starts visibility checks and
                        // arms the refresh timer when the interval is positive.
                        if (getAdRequest() != null && getAdRequest().isRefreshRequest()) {
                            getListener().onAdAutoRefreshed(adInfo, renderView);
                        } else {
                            getListener().onAdLoadSuccess(renderView, getPlacementId());
                            if (getRefreshListener() != null) {
                                getRefreshListener().checkVisibleStart();
                            }
                            if (getHandler() != null) {
                                if (getRefreshInterval() > 0) {
                                    getHandler().removeMessages(refreshMessageWhat);
                                    getHandler().sendEmptyMessageDelayed(refreshMessageWhat, getRefreshInterval());
                                }
                            }
                        }
                    } else {
                        WindMillError error = WindMillError.ERROR_AD_REQUEST;
                        error.setMessage("adapterDidLoadAdSuccessAd but adapter getBannerView is null");
                        notifyLoadError(error);
                    }
                }
            }
        });

    }


    /**
     * Removes every pending timer and posted runnable first, so no timeout, refresh or listener
     * call fires after teardown. Then every adapter of the current strategy list is unregistered
     * and destroyed.
     */
    public void destroyController(boolean manual) {
        //删除回调与Runnable
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (strategyList != null) {
            for (AdInfo2 info : strategyList) {
                CustomAdapter adapter = getAdapter(info);

                if (adapter != null) {
                    WMLogUtil.i("controller destroy adAdapter " + adapter.getClass().getSimpleName());
                    AdapterRegistry.getInstance().unregister(adapter);
                    adapter.destroy();
                }
            }
        }

        if (strategyManager != null) {
            strategyManager.release();
        }
        errorDispatched = false;
        // Adapter callbacks that arrive after this still post runnables, but getListener returns
        // null so they do nothing.
        adListener = null;
        reportDestroyEvent(manual, loadId, adRequest, null);

        resetState();
    }

    /**
     * When the view becomes visible, a pending refresh is run first, and the show or hide event is
     * tracked either way.
     */
    public void onVisibilityChanged(boolean visible, final View adView) {
        WMLogUtil.d(visible + "-------------visibleChange------------" + adView.hashCode() + ":" + adView.getTag());
        if (visible) {
            if (autoRefreshPending) {
                refreshAd();
            }

        }
        AdInfo2 strategyInfo = null;
        try {
            // A tag that is not an AdInfo2 throws ClassCastException here. That leaves the
            // strategy null, and the event is still tracked with only the view's hash as offer id.
            strategyInfo = (AdInfo2) adView.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final AdInfo2 adStrategy = strategyInfo;
        // The offer id is the view's hashCode, so show and hide events for the same view share an
        // id.
        EventTracker.trackEvent(visible ? "ad_show" : "ad_hide", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (object instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) object;
                    pointEntity.setOffer_id(String.valueOf(adView.hashCode()));
                    if (adStrategy != null) {
                        pointEntity.setLoad_id(adStrategy.getSigLoadId());
                        pointEntity.setEcpm(String.valueOf(adStrategy.getECpm()));
                    }
                    if (loadConfig != null) {
                        pointEntity.setLoad_model(String.valueOf(loadConfig.loadModel));
                        pointEntity.setConcurrent_count(String.valueOf(loadConfig.concurrentCount));
                    }
                }
            }
        });

    }

    @Override
    public boolean isAutoRefreshEnabled() {
        return refreshInterval > 0;
    }

    /**
     * Tracking runs on the calling thread. updateAdInfo and the listener call are posted to the
     * main looper.
     */
    @Override
    public void adapterDidAdClick(CustomAdapter adapter, final AdInfo2 adStrategy) {
        EventTracker.trackEvent("click", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (object instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) object;
                    pointEntity.setLoad_id(adStrategy.getSigLoadId());
                    pointEntity.setCurrency_coefficient(String.valueOf(adStrategy.getCurrencyCoefficient()));
                    Float exchangeRate = adStrategy.getExchangeRate();
                    if (exchangeRate != null) {
                        pointEntity.setExchange_rate(String.valueOf(exchangeRate));
                    }
                    fillExtra(adapter, pointEntity);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateAdInfo(getAdRequest(), adStrategy);
                if (getListener() != null) {
                    getListener().onAdClicked(adInfo);
                }
            }
        });

    }

    /**
     * Same split as clicks: close tracking runs now, and the listener call is posted.
     */
    @Override
    public void adapterDidCloseAd(CustomAdapter adapter, final AdInfo2 adStrategy) {
        EventTracker.trackEvent("close", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (object instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) object;
                    pointEntity.setLoad_id(adStrategy.getSigLoadId());
                }
            }
        });

        handler.post(new Runnable() {
            @Override
            public void run() {
                updateAdInfo(getAdRequest(), adStrategy);
                if (getListener() != null) {
                    getListener().onAdClosed(adInfo);
                }
            }
        });

    }

    /**
     * Left empty: playback failure, play end, reward and skip produce no event or listener call in
     * this controller.
     */
    @Override
    public void adapterDidFailToPlayingAd(CustomAdapter adapter, AdInfo2 adStrategy, WMAdapterError error) {

    }

    /**
     * Works in two phases. While strategyFinished is false, a failure goes only to the bidding or
     * ready listener, plus a one-time source-failed event. Once the list is final, it is recorded,
     * may finish a preload, falls back to a backup strategy, and ends in no-fill when every
     * strategy has failed.
     */
    @Override
    public void adapterDidFailToLoadAd(CustomAdapter adapter, final AdInfo2 strategy, WMAdapterError error) {
        WMLogUtil.e("adapterDidFailToLoadAd() called with: strategy = [" + strategy.getName() + "], error = [" + error + "]");
        if (!strategyFinished) {
            //策略未返回，先记录加载失败
            if (strategy.isBidTypeOneOne()) {
                // One-one bid failures go to the price listener, parallel failures to the ready
                // listener, and any other strategy is recorded by neither before the list is
                // final.
                if (biddingListener != null) {
                    biddingListener.onPriceLoadFailed(strategy, error);
                }
            } else if (strategy.isParallelType()) {
                if (readyListener != null) {
                    readyListener.onStrategyLoadFailed(strategy, error, "ready");
                }
            }
            WMAdSourceStatusListener listener = getSourceStatusListener();
            // Source-failed is sent only for a strategy that actually started loading and has not
            // ended yet. It is not sent for a channel timeout, and setAdSourceEnd limits each
            // strategy to one end event.
            if (listener != null && strategy.isLoaded() && !strategy.isAdSourceEnd() && error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
                strategy.setAdSourceEnd(true);
                AdInfo adInfo = new AdInfo(strategy);
                adInfo.fillData(adRequest);
                listener.onAdSourceLoadFailed(adInfo, error);
            }
            return;
        }
        //上报加载结束
        WMAdSourceStatusListener listener = getSourceStatusListener();
        if (listener != null && strategy.isLoaded() && !strategy.isAdSourceEnd() && error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
            strategy.setAdSourceEnd(true);
            AdInfo adInfo = new AdInfo(strategy);
            adInfo.fillData(adRequest);
            listener.onAdSourceLoadFailed(adInfo, error);
        }
        // Checked before setPreloadResult runs below.
        if (!strategy.isPreloadFail()) {
            reportErrorEvent(strategy, "ready", error.getErrorCode(), error.getExternalErrorCode(), error.getMessage());
        }

        // A strategy left over from an earlier load is ignored here. It does not touch errorMap,
        // so it cannot cause a false no-fill.
        if (strategyList != null && !strategyList.contains(strategy)) {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidFailToLoadAd but is not current stage");
            return;
        }

        // Removes only this strategy's channel timeout, matched by the message's object.
        getHandler().removeMessages(2000, strategy);

        //先做错误记录
        errorMap.put(strategy.getName() + "-" + strategy.getPlacementId(), error);
        // The name-placementId key in the errorMap.put just above means repeated failures of one
        // strategy overwrite their entry rather than adding another. As a result the no-fill check
        // counts distinct strategies.
        strategy.setPreloadResult(true, error);

        // A failed preload of a zero-one bid or parallel strategy only clears its preload flag and
        // returns. The result stays on the strategy for checkLoadStatus to replay when the manager
        // reaches it.
        if (strategy.isBidTypeZeroOne()) {
            if (strategy.isPreload()) {
                strategy.setPreload(false);
                return;
            }
        } else if (strategy.isParallelType()) {
            if (readyListener != null) {
                readyListener.onStrategyCompleted(strategy);
            }
            if (strategy.isParallelPreload()) {
                strategy.setParallelPreload(false);
                return;
            }
        }

        // If findBackupStrategy returns a strategy, it is taken as a success immediately instead
        // of continuing the waterfall.
        AdInfo2 backupStrategy = findBackupStrategy(strategyManager, strategy);

        if (backupStrategy != null) {
            adapterDidLoadAdSuccessAd(getAdapter(backupStrategy), backupStrategy);
            return;
        }

        if (strategyManager != null) {
            strategyManager.onStrategyFailed(strategy);
        }

        // Example: with 3 strategies in the list, the third distinct failure makes the errorMap
        // size 3, which equals 3, so no-fill is raised, but only while still Loading. Both timers
        // are cleared so neither fires after the failure.
        if (errorMap.keySet().size() == strategyList.size() && adStatus == AdStatus.AdStatusLoading) {
            resetLoadState();
            getHandler().removeMessages(2000);
            getHandler().removeMessages(1000);
            WindMillError noFillError = WindMillError.ERROR_AD_NO_FILL;
            noFillError.setMessage(getNoFillMessage());
            handleLoadFailure(noFillError, strategy);
        }

    }

    /**
     * Sends source-success once per loaded strategy and tracks a ready event. execution_scene is
     * "0" after the strategy list is final and "1" before it. It does not decide success; that
     * happens in adapterDidLoadAdSuccessAd.
     */
    @Override
    public void adapterDidLoadAdReady(CustomAdapter adapter, AdInfo2 strategy) {
        try {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadAdReady() called with: strategy = [" + strategy.getName() + "] ");
            WMAdSourceStatusListener listener = getSourceStatusListener();
            if (listener != null && strategy.isLoaded() && !strategy.isAdSourceEnd()) {
                strategy.setAdSourceEnd(true);
                AdInfo adInfo = new AdInfo(strategy);
                adInfo.fillData(adRequest);
                listener.onAdSourceLoadSuccess(adInfo);
            }
            final AdInfo2 adStrategy = strategy;
            EventTracker.trackEvent("ready", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
                @Override
                public void onAddExtra(Object object) {
                    if (object instanceof PointEntityWind) {
                        PointEntityWind pointEntity = (PointEntityWind) object;
                        pointEntity.setLoad_id(adStrategy.getSigLoadId());
                        pointEntity.setExecution_scene(strategyFinished ? "0" : "1");

                        if (loadConfig != null) {
                            pointEntity.setLoad_model(String.valueOf(loadConfig.loadModel));
                            pointEntity.setConcurrent_count(String.valueOf(loadConfig.concurrentCount));
                        }
                        fillExtra(adapter, pointEntity);
                    }
                }
            });
            // Report code 0 marks ready, and adapterDidStartPlayingAd sends code 1.
            ReportManager.getInstance().report(0, adRequest.getPlacementId(), strategy, getChannelIdOf(adapter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before the strategy list is final, a success is only handed to the ready listener. After
     * that it must belong to the current list, clears that strategy's channel timeout, may finish
     * a preload, and must pass canNotifyLoadSuccess before handleAdapterReady.
     */
    @Override
    public void adapterDidLoadAdSuccessAd(CustomAdapter adapter, AdInfo2 strategy) {
        WMLogUtil.i("adapterDidLoadAdSuccessAd() called with: strategy = [" + strategy.getName() + "] " + strategyFinished);

        if (!strategyFinished) {
            if (readyListener != null) {
                readyListener.onStrategyLoaded(strategy, adapter);
            }
            return;
        }

        if (strategyList != null && !strategyList.contains(strategy)) {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadAdSuccessAd but is not current stage");
            return;
        }
        getHandler().removeMessages(2000, strategy);

        // Set before the preload early returns, so the whole-load timeout salvage and
        // checkLoadStatus can find the result later through isPreloadSuccess.
        strategy.setPreloadSuccess(true);

        if (strategy.isBidTypeZeroOne()) {
            if (strategy.isPreload()) {
                strategy.setPreload(false);
                return;
            }
        } else if (strategy.isParallelType()) {
            if (readyListener != null) {
                readyListener.onStrategyCompleted(strategy);
            }
            if (strategy.isParallelPreload()) {
                strategy.setParallelPreload(false);
                return;
            }
        }

        // Gate from the base class that can hold back this strategy's success even though its
        // adapter loaded.
        if (!canNotifyLoadSuccess(strategyManager, strategy)) {
            return;
        }

        handleAdapterReady(adapter, strategy);
    }

    @Override
    public void adapterDidLoadBiddingPriceSuccess(CustomAdapter adapter, AdInfo2 strategy, String price) {
        WMLogUtil.i("adapterDidLoadBiddingPriceSuccess() called with: strategy = [" + strategy.getName() + "], price = [" + price + "]");
        // biddingListener is nulled once the strategy list is final, so a price that arrives after
        // that is dropped.
        if (biddingListener != null) {
            biddingListener.onPriceLoaded(strategy, price);
        }
    }


    @Override
    public void adapterDidPlayEndAd(CustomAdapter adapter, AdInfo2 adStrategy) {

    }

    @Override
    public void adapterDidRewardAd(CustomAdapter adapter, AdInfo2 adStrategy, boolean state) {

    }

    @Override
    public void adapterDidSkipAd(CustomAdapter adapter, AdInfo2 adStrategy) {

    }


    /**
     * Records the show for frequency limits, reports a play start, tracks it with the strategy's
     * play index as sub_category, sends report code 1, and finally posts onAdShown.
     */
    @Override
    public void adapterDidStartPlayingAd(final CustomAdapter adapter, final AdInfo2 strategy) {
        FrequencyManager.getInstance().record(new FreEntity(strategy.getChannelId(), adRequest.getPlacementId(), strategy.getPlacementId()));
        reportPlayEvent("start", strategy, adRequest);
        final AdInfo2 adStrategy = strategy;
        EventTracker.trackEvent("start", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (object instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) object;
                    pointEntity.setLoad_id(adStrategy.getSigLoadId());
                    pointEntity.setEcpm(String.valueOf(adStrategy.getECpm()));
                    pointEntity.setSub_category(String.valueOf(adStrategy.getPlayIndex()));
                    pointEntity.setCurrency_coefficient(String.valueOf(adStrategy.getCurrencyCoefficient()));
                    Float exchangeRate = adStrategy.getExchangeRate();
                    if (exchangeRate != null) {
                        pointEntity.setExchange_rate(String.valueOf(exchangeRate));
                    }

                    if (loadConfig != null) {
                        pointEntity.setLoad_model(String.valueOf(loadConfig.loadModel));
                        pointEntity.setConcurrent_count(String.valueOf(loadConfig.concurrentCount));
                    }

                    fillExtra(adapter, pointEntity);
                }
            }
        });

        ReportManager.getInstance().report(1, adRequest.getPlacementId(), strategy, getChannelIdOf(adapter));
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateAdInfo(getAdRequest(), adStrategy);
                if (getListener() != null) {
                    getListener().onAdShown(adInfo);
                }
            }
        });


    }

    /**
     * Does nothing while refresh is disabled. It marks the request as a refresh and reloads. It
     * then re-arms the timer even when loadAd was filtered out, so refreshing keeps its cadence;
     * for example, with an interval of 30000 the next attempt comes 30 s later.
     */
    public void refreshAd() {
        if (refreshInterval <= 0) {
            return;
        }
        WMLogUtil.d("------------refreshAd------------" + refreshInterval);
        if (adRequest != null) {
            adRequest.setRefreshRequest(true);
            loadAd(adRequest);
        }

        autoRefreshPending = false;

        if (getHandler() != null) {
            getHandler().removeMessages(refreshMessageWhat);
            getHandler().sendEmptyMessageDelayed(refreshMessageWhat, getRefreshInterval());
        }

    }


    /**
     * Moves to Loading before scheduling anything, so the timeout handler sees the right state.
     * The current request and placement are replaced with this call's values.
     */
    public void startLoad(final WindMillAdRequest adRequest) {
        this.adRequest = adRequest;
        this.placementId = adRequest.getPlacementId();
        adStatus = AdStatus.AdStatusLoading;
        ClientMetadata.setUserId(adRequest.getUserId());
        //按配置的时长（毫秒）发送整体加载超时消息
        long loadInterval = LoadIntervalManager.getInstance().getInterval(adRequest.getPlacementId());
        // Only a positive interval from LoadIntervalManager arms the whole-load timeout. With 0 or
        // a negative value, the load ends only through adapter results or per-strategy timeouts.
        if (loadInterval > 0) {
            Message message = Message.obtain(handler, 1000);
            handler.sendMessageDelayed(message, loadInterval);
        }
        // The three collections are cleared in place, so old failures and ready entries cannot
        // count toward this load.
        errorMap.clear();
        strategyList.clear();
        readyStrategyMap.clear();

        internalLoadAd(adRequest);
    }


    /**
     * Each call gets a fresh loadId and sets strategyFinished back to false. Until the manager
     * calls back, every adapter result is routed to its listeners. The StrategyManager is created
     * once and reused on later loads, while start runs on every call.
     */
    private void internalLoadAd(WindMillAdRequest adRequest) {
        loadId = UUID.randomUUID().toString();
        this.adRequest = adRequest;
        adRequest.setLoadId(loadId);
        strategyFinished = false;
        readyListener = null;
        loadAborted = false;
        WMLogUtil.i("internalLoadAd loadStrategies loadId " + loadId);
        if (strategyManager == null) {
            strategyManager = new StrategyManager(this, new StrategyManager.StrategyManagerCallback() {
                @Override
                public Map<String, String> getBiddingToken(AdInfo2 strategy) {
                    return AdLoadController.this.getBiddingToken(strategy);
                }

                @Override
                public void onStrategyFailed(WindMillError error, String placementId) {
                    // The whole strategy request failed. A failure is reported only if the load
                    // was not aborted.
                    strategyFinished = true;
                    if (getBiddingListener() != null) {
                        biddingListener = null;
                    }
                    if (!loadAborted) {
                        resetLoadState();
                        handleLoadFailure(error, null);
                    }
                }

                @Override
                public void onStrategyLoadFailed(AdInfo2 strategy, WindMillError error) {
                    // Wraps the manager's error so it goes through the same per-strategy failure
                    // path as an adapter error.
                    adapterDidFailToLoadAd(null, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }

                @Override
                public void onStrategyReadyListener(AdInfo2 strategy, AdLoadCallbacks.StrategyListener listener) {
                    // The listener is stored before loadBiddingPrice runs, so a failure raised
                    // synchronously inside it still reaches the listener.
                    readyListener = listener;
                    loadBiddingPrice(strategy, false);
                }

                @Override
                public void onBiddingListener(AdInfo2 strategy, StrategyManager.PriceListener listener) {
                    // Same order for bids: the listener is set first, then the load starts in
                    // bidding mode.
                    biddingListener = listener;
                    loadBiddingPrice(strategy, true);
                }

                @Override
                public void onStrategyListLoaded(List<AdInfo2> strategyList, LoadConfig config) {
                    // From here on, the stored list is the current stage. Adapter results are
                    // judged directly against it instead of being forwarded.
                    strategyFinished = true;
                    if (getBiddingListener() != null) {
                        biddingListener = null;
                    }
                    AdLoadController.this.strategyList = strategyList;
                    AdLoadController.this.loadConfig = config;

                    //处理刷新逻辑
                    int configRefreshInterval = config.refreshInterval;
                    // Examples: a value of -1 disables refresh and drops any pending timer. Unit 0
                    // with 30 gives 30 × 1000 = 30000 ms, and unit 1 with 8000 gives 8000 ms. Unit
                    // 0 with 5, unit 1 with 5000, a value of 0, or any other unit all fall to the
                    // else branch and give 5000 ms, without re-arming the timer.
                    if (configRefreshInterval < 0) {
                        refreshInterval = -1;
                        getHandler().removeMessages(refreshMessageWhat);
                    } else if (config.refreshUnit == 0 && configRefreshInterval > 5 || config.refreshUnit == 1 && configRefreshInterval > 5000) {
                        // A running refresh timer is re-armed with the new value only when one was
                        // already on (not -1) and the value changed. Otherwise the timer keeps its
                        // old schedule, or the first load success arms it. Unit 0 is seconds.
                        long interval = config.refreshUnit == 0 ? configRefreshInterval * 1000L : configRefreshInterval;
                        if (getRefreshInterval() != -1 && getRefreshInterval() != interval) {
                            getHandler().removeMessages(refreshMessageWhat);
                            getHandler().sendEmptyMessageDelayed(refreshMessageWhat, interval);
                        }
                        refreshInterval = interval;
                    } else {
                        refreshInterval = 5000;
                    }
                }

                @Override
                public void onFilterPassed(AdInfo2 strategy) {
                    WMLogUtil.i(WMLogUtil.TAG, "------------adapterLoadPassFilter------------" + strategy.getName());
                    // A parallel strategy has already been loading, so its stored result is
                    // replayed instead of starting a new load.
                    if (strategy.isParallelType()) {
                        checkLoadStatus(strategy);
                        return;
                    }
                    initAndLoadAdapter(strategy);
                }

                @Override
                public void onBackupFilterPassed(AdInfo2 strategy) {
                    WMLogUtil.i(WMLogUtil.TAG, "------------adapterLoadPassFilterBackup------------" + strategy.getName());

                    // For a backup, zero-one bid strategies are also replayed from their preload.
                    if (strategy.isBidTypeZeroOne() || strategy.isParallelType()) {
                        checkLoadStatus(strategy);
                        return;
                    }
                    initAndLoadAdapter(strategy);
                }
            });
        }
        strategyManager.start(adRequest, this, getHandler());
    }

    /**
     * Returns true only when a one-one bid adapter has already loaded and is reused. It returns
     * false in every other case, including a load that started normally. Every failure is sent to
     * adapterDidFailToLoadAd.
     */
    public boolean initAndLoadAdapter(final AdInfo2 strategy) {
        try {
            WMLogUtil.i("------------adapterInitAndLoad------------" + strategy.getName());
            String adapterClassName = AdapterClassNames.getAdapterClassName(strategy);
            if (TextUtils.isEmpty(adapterClassName)) {
                WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                adapterDidFailToLoadAd(null, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                return false;
            }
            final CustomAdapter adapter = startAdapterInstance(adRequest, strategy, adapterClassName, this);
            if (adapter != null) {
                //初始化adapter
                WMAdapterError error = initAdapter(adapter, strategy);
                // A non-null error from initAdapter stops the load before any load event is
                // reported.
                if (error != null) {
                    adapterDidFailToLoadAd(adapter, strategy, error);
                    return false;
                }

                adRequest.setLoadId(loadId);
                strategy.setSigLoadId(loadId);
                reportLoadEvent(strategy);
                reportLoadStart(adRequest, adapter, strategy, loadId);
                //判断是否需要重复load
                if (strategy.isBidTypeOneOne() && adapter.isLoadSuccess()) {
                    // A one-one bid adapter that has already loaded, for instance during bidding,
                    // is reused and no second request is made.
                    WMLogUtil.i("Load复用已经Load成功的的adapter:" + strategy.getName() + ":" + strategy.getPlacementId());
                    adapterDidLoadAdSuccessAd(adapter, strategy);
                    return true;
                }
                startAdapterLoad(strategy, adapter);
            } else {
                WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                adapterDidFailToLoadAd(null, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        } catch (Throwable e) {
            adapterDidFailToLoadAd(null, strategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), e.getMessage()));
        }
        return false;
    }

    /**
     * Arms the per-strategy timeout, sends source-start events, registers the adapter, and posts
     * the load. Example: a channel timeout of 3000 fires message 2000 after 3 s, and 0 uses
     * strategyTimeoutMs, i.e. 15 s.
     */
    private void startAdapterLoad(final AdInfo2 strategy, final CustomAdapter adapter) {

        //加入渠道超时
        getHandler().removeMessages(2000, strategy);
        // Any earlier timeout for the same strategy object is removed just before this, so
        // reloading a strategy leaves only one pending timeout.
        Message message = Message.obtain(getHandler(), 2000, strategy);

        if (strategy.getChannelTimeout() != 0) {
            getHandler().sendMessageDelayed(message, strategy.getChannelTimeout());
        } else {
            getHandler().sendMessageDelayed(message, strategyTimeoutMs);
        }

        // Set before the events, since the failure and success paths report source-end only for
        // loaded strategies.
        strategy.setLoaded(true);
        //上报开始渠道加载回调
        WMAdSourceStatusListener listener = getSourceStatusListener();
        if (listener != null) {
            AdInfo adInfo = new AdInfo(strategy);
            adInfo.fillData(adRequest);
            if (strategy.isBidTypeOneOne()) {
                // Bid strategies already started by loadBiddingPrice sent their start events
                // there, so they are skipped here.
                if (!biddingSourceIds.contains(strategy.getStrategyKey())) {
                    listener.onAdSourceBiddingStart(adInfo);
                    listener.onAdSourceLoadStart(adInfo);
                }
            } else {
                listener.onAdSourceLoadStart(adInfo);
            }
        }
        //注册adapter
        AdapterRegistry.getInstance().register(adapter);

        // The adapter is registered just before this and then loaded with isBidding false.
        // Registering lets handleAdapterReady and destroyController unregister it later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.loadInnerAd(getActivity(), null, getAdRequest(), strategy, false);
            }
        });
    }

    /**
     * 通知竞价或并行监听渠道加载失败
     *
     * @param bidding    是否为竞价加载
     * @param adStrategy 渠道策略
     * @param error      失败原因
     */
    private void notifyLoadResult(boolean bidding, AdInfo2 adStrategy, WMAdapterError error) {
        // With no matching listener set, for example after the strategy list is final, the failure
        // is dropped.
        if (bidding) {
            if (biddingListener != null) {
                biddingListener.onPriceLoadFailed(adStrategy, error);
            }
        } else {
            if (readyListener != null) {
                readyListener.onStrategyLoadFailed(adStrategy, error, "ready");
            }
        }
    }

    /**
     * Tracks an error event. The load id is the strategy's own sigLoadId when it has one, and
     * otherwise the controller's current loadId.
     */
    private void reportErrorEvent(final AdInfo2 adStrategy, final String category, final int error_code, final String external_error_code, final String errorMessage) {
        EventTracker.trackEvent("error", category, adRequest, adStrategy, error_code, external_error_code, errorMessage, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (object instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) object;
                    pointEntity.setExecution_scene(strategyFinished ? "0" : "1");
                    if (adStrategy != null && !TextUtils.isEmpty(adStrategy.getSigLoadId())) {
                        pointEntity.setLoad_id(adStrategy.getSigLoadId());
                    } else {
                        pointEntity.setLoad_id(getLoadId());
                    }
                }
            }
        });
    }

    /**
     * Cancels the whole-load timeout and posts the callback. A refresh request gets
     * onAdAutoRefreshFail for every error, while a normal load gets onAdLoadError only once, until
     * loadAd or destroyController clears errorDispatched.
     */
    private void notifyLoadError(final WindMillError error) {
        if (handler != null) {
            handler.removeMessages(1000);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getListener() != null) {
                        if (getAdRequest() != null && getAdRequest().isRefreshRequest()) {
                            getListener().onAdAutoRefreshFail(error, getPlacementId());
                        } else {
                            if (!errorDispatched) {
                                //第一次触发错误回调
                                errorDispatched = true;
                                getListener().onAdLoadError(error, getPlacementId());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports the failure with the manager's waterfall, or with null if there is no manager, and
     * then notifies the listener. An exception in either step is only printed.
     */
    private void handleLoadFailure(WindMillError error, AdInfo2 adStrategy) {

        try {
            StrategyManager strategyManager = this.strategyManager;
            reportLoadFailure(adStrategy, strategyManager != null ? strategyManager.getWaterfall() : null, loadId, adRequest, error);
            notifyLoadError(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this runs, isReady returns false, and a late success hits the None check in
     * handleAdapterReady and is dropped.
     */
    public void resetLoadState() {
        adStatus = AdStatus.AdStatusNone;
        readyStrategyMap.clear();
        //恢复状态
        if (strategyList != null) {
            for (AdInfo2 strategy : strategyList) {
                strategy.clearReadyTime();
            }
        }
    }

    /**
     * True only while Ready, and only if some strategy of the current list is in the ready map, is
     * not expired, and its adapter confirms isReady. Any exception gives false.
     */
    public boolean isReady() {
        try {
            if (adStatus == AdStatus.AdStatusReady) {
                for (AdInfo2 adInfo2 : strategyList) {
                    if (readyStrategyMap.containsValue(adInfo2) && !adInfo2.isExpired()) {
                        CustomAdapter customAdapter = getAdapter(adInfo2);
                        if (customAdapter != null && customAdapter.isReady(adInfo2)) {
                            WMLogUtil.i(WMLogUtil.TAG, "isReady true " + adInfo2.getName() + " load Id " + loadId);
                            return true;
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
     * Returns null, not an empty list, when nothing is ready or building the list throws.
     */
    @Override
    public List<AdInfo> getLoadedAdInfos() {
        try {
            if (readyStrategyMap != null && readyStrategyMap.size() > 0) {
                List<AdInfo> adInfos = new ArrayList<>();
                for (Map.Entry<String, AdInfo2> entry : readyStrategyMap.entrySet()) {
                    AdInfo2 adStrategy = entry.getValue();
                    AdInfo info = new AdInfo(adStrategy);
                    info.fillData(adRequest);
                    adInfos.add(info);
                }
                return adInfos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tracks a load start with the controller's loadId and is_out_sdk "1", attaching the two
     * privacy flags as options.
     */
    private void reportLoadEvent(final AdInfo2 adStrategy) {
        EventTracker.trackEvent("load", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (object instanceof PointEntityWind) {
                    PointEntityWind pointEntity = (PointEntityWind) object;
                    pointEntity.setLoad_id(getLoadId());
                    pointEntity.setIs_out_sdk("1");
                    pointEntity.setExecution_scene(strategyFinished ? "0" : "1");
                    if (loadConfig != null) {
                        pointEntity.setLoad_model(String.valueOf(loadConfig.loadModel));
                        pointEntity.setConcurrent_count(String.valueOf(loadConfig.concurrentCount));
                    }

                    Map<String, String> extra = new HashMap<>();
                    extra.put("is_minor", PrivacyManager.getInstance().isMinor() ? "0" : "1");
                    extra.put("is_unpersonalized", PrivacyManager.getInstance().isUnpersonalized() ? "0" : "1");

                    pointEntity.setOptions(extra);
                }
            }
        });
    }

    /**
     * Replays a strategy's stored preload result through the normal success or failure path. A
     * failure with no stored error gets a generic adapter-load error. While the strategy is still
     * loading nothing happens, and its adapter callback decides later.
     */
    private void checkLoadStatus(AdInfo2 strategy) {
        if (strategy.isPreloadSuccess()) {
            adapterDidLoadAdSuccessAd(getAdapter(strategy), strategy);
        } else if (strategy.isPreloadFail()) {
            WMAdapterError error = strategy.getAdapterError();
            if (error == null) {
                error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "getPreloadAdapterError is null");
            }
            adapterDidFailToLoadAd(getAdapter(strategy), strategy, error);
        } else {//仍在加载中
            WMLogUtil.i(WMLogUtil.TAG, "------------checkLoadStatus------------isLoading------------" + strategy.getName());
        }
    }
}
