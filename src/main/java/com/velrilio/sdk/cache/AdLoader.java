/*
 * Loads native ads for one placement and hands the first result to a listener. loadAd checks the
 * request and loadAdWithStrategy resets the per-load state, then a StrategyManager drives the work
 * through the callbacks created in startLoadFlow: bidding through getBidToken and
 * loadBiddingPrice, and waterfall loads through initAndLoadAdapter and startAdapterLoad. Adapters
 * report back through the adapterDid* methods. While strategyDone is false, their results are
 * forwarded to the bid or price listener. After that, successes go through onLoadSuccess and
 * failures are counted until every strategy has failed. A main-looper Handler carries two timeout
 * messages: 1000 for the whole load and 2000 for one strategy, with the strategy as its obj.
 * destroy cancels both timeouts and tears down the adapters.
 */
package com.velrilio.sdk.cache;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.czhj.sdk.common.ClientMetadata;
import com.czhj.sdk.common.json.JSONSerializer;
import com.czhj.sdk.common.models.AdStatus;
import com.czhj.sdk.logger.SigmobLog;
import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.ad.AdInfo2;
import com.velrilio.sdk.ad.AdLoadCallbacks;
import com.velrilio.sdk.ad.LoadConfig;
import com.velrilio.sdk.ad.LoadIntervalManager;
import com.velrilio.sdk.ad.FrequencyManager;
import com.velrilio.sdk.ad.ReportManager;
import com.velrilio.sdk.ad.StrategyManager;
import com.velrilio.sdk.adapter.AdapterRegistry;
import com.velrilio.sdk.adapter.AdapterClassNames;
import com.velrilio.sdk.adapter.EventTracker;
import com.velrilio.sdk.custom.CustomAdapter;
import com.velrilio.sdk.base.AutoAdLoadListener;
import com.velrilio.sdk.base.WMAdNativeConnector;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.models.FreEntity;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.point.PointEntityWMError;
import com.velrilio.sdk.point.PointEntityWind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Passes itself as the connector to createAdapter, so adapters call back into the adapterDid* and
 * notifyPreloadTimeOut methods below. Those callbacks read the same fields that the load flow
 * writes, such as strategyDone, strategies, adStatus and failedErrors.
 */
public class AdLoader extends BaseAdLoader implements WMAdNativeConnector {
    /**
     * Read only to choose the first argument for adapter calls: an Activity context is passed
     * through, and any other context, or null, is replaced by null.
     */
    private Context context;


    /**
     * Set by the StrategyManager's onBidListener callback and cleared at the start of every
     * startLoadFlow. While strategyDone is false it receives preload successes, failures and
     * finish notices.
     */
    private AdLoadCallbacks.StrategyListener bidListener;
    /**
     * Set by onPriceListener and cleared once the strategy phase ends, either in onStrategyError
     * or in onStrategyLoaded. Bidding-price results are dropped when it is null.
     */
    private StrategyManager.PriceListener priceListener;

    /**
     * Strategy whose ads produced the ready notification for the current load. isReady treats a
     * null or expired value as not ready.
     */
    private AdInfo2 currentStrategy;

    private final String placementId;


    /**
     * Receives manual-load results. destroy nulls it, and the posted callbacks check it for null
     * before use.
     */
    private LoadListener listener;

    //广告缓存
    private List<WMNativeAdData> nativeAdCache;
    /**
     * Ad lists keyed by strategy source id. onLoadSuccess writes one entry for every successful
     * strategy, even after the load is already ready. getNativeAdList copies one entry into
     * nativeAdCache, and getAdInfoList turns the keys back into strategy info.
     */
    private Map<String, List<WMNativeAdData>> nativeAdsByKey;

    //runnable timeout
    private Handler handler;
    /**
     * Per-strategy timeout in milliseconds, used by startAdapterLoad when
     * strategy.getLoadTimeout() returns 0. For example, 0 gives a 15000 ms timer and 3000 gives a
     * 3000 ms timer.
     */
    private long defaultTimeout = 15 * 1000;
    /**
     * Replaced by a new random UUID in each startLoadFlow. A reload from the last strategy keeps
     * the previous id, and before the first load the value is the empty string.
     */
    private String loadId = "";

    //配置信息
    private WindMillAdRequest adRequest;
    //loading status
    private int loadStage = 0;


    /**
     * Offer ids whose start was already recorded with FrequencyManager, so a repeated start
     * callback for the same offer counts only once. destroy empties it.
     */
    private List<String> playedAdIds = new ArrayList<>();


    /**
     * This static setter and the static getters below give the anonymous callback classes access
     * to private fields. Each setter returns the value it assigned.
     */
    public static int setLoadStage(AdLoader loader, int stage) {
        loader.loadStage = stage;
        return stage;
    }

    public static AdLoadCallbacks.StrategyListener setBidListener(AdLoader loader, AdLoadCallbacks.StrategyListener strategyListener) {
        loader.bidListener = strategyListener;
        return strategyListener;
    }

    public static StrategyManager.PriceListener setPriceListener(AdLoader loader, StrategyManager.PriceListener listener) {
        loader.priceListener = listener;
        return listener;
    }


    public static String getLoadId(AdLoader loader) {
        return loader.loadId;
    }

    /**
     * Reports a load failure at most once per load: the errorDispatched flag blocks later calls
     * until loadAd or destroy resets it. For a manual load, the whole-load timeout message 1000 is
     * cancelled first. The callback is then posted to the main thread, and loadStage is set back
     * to 0 just before onVideoAdLoadFail. For an automatic load, the auto listener is called at
     * once on the current thread.
     */
    private void dispatchLoadFailure(final WindMillError error) {
        if (errorDispatched) {
            return;
        }
        errorDispatched = true;
        if (handler != null && !autoLoad) {
            handler.removeMessages(1000);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        setLoadStage(AdLoader.this, 0);
                        listener.onVideoAdLoadFail(error, placementId);
                    }
                }
            });
        } else {
            if (autoLoad && autoAdLoadListener != null) {
                autoAdLoadListener.onAutoAdLoadFail(error, placementId);
            }
        }
    }

    /**
     * Records the error together with the current waterfall, when a StrategyManager exists, and
     * then dispatches it. Both steps share one try block, so if reportLoadError throws,
     * dispatchLoadFailure is not reached and the exception is only printed.
     */
    private void reportStrategyError(final WindMillError error, final AdInfo2 strategy) {
        try {
            reportLoadError(strategy, strategyManager != null ? strategyManager.getWaterfall() : null, loadId, adRequest, error);
            dispatchLoadFailure(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void failStrategy(AdLoader loader, WindMillError error, AdInfo2 strategy) {
        loader.reportStrategyError(error, strategy);
    }

    public static void checkStrategyStatus(AdLoader loader, AdInfo2 strategy) {
        loader.checkLoadStatus(strategy);
    }

    /**
     * Arms this strategy's timeout before the adapter starts. The message carries the strategy as
     * obj, so removeMessages(2000, strategy) in the success and failure paths cancels only this
     * strategy's timer. Removing first stops a repeated start from leaving two timers for the same
     * strategy.
     */
    private void startAdapterLoad(final AdInfo2 strategy, final CustomAdapter adapter) {
        handler.removeMessages(2000, strategy);
        Message msg = Message.obtain(handler, 2000, strategy);
        handler.sendMessageDelayed(msg, strategy.getLoadTimeout() != 0 ? strategy.getLoadTimeout() : defaultTimeout);

        final WMAdSourceStatusListener adSourceStatusListener = getSourceStatusListener();
        strategy.setLoadStarted(true);

        if (adSourceStatusListener != null) {
            AdInfo adInfo = new AdInfo(strategy);
            adInfo.fillData(adRequest);
            // Bidding sources already in biddingSourceIds received their bidding-start and
            // load-start events in loadBiddingPrice, so the events are skipped here to avoid
            // sending them twice.
            if (strategy.isBidding()) {
                if (!biddingSourceIds.contains(strategy.getSourceId())) {
                    adSourceStatusListener.onAdSourceBiddingStart(adInfo);
                    adSourceStatusListener.onAdSourceLoadStart(adInfo);
                }
            } else {
                adSourceStatusListener.onAdSourceLoadStart(adInfo);
            }
        }
        // The adapter is registered before its load is posted, so it is registered by the time
        // loadInnerAd runs.
        AdapterRegistry.getInstance().register(adapter);

        // loadInnerAd runs on the main looper in a later pass, after this method has returned. The
        // final false marks a normal waterfall load, not a bidding-price load.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context != null && context instanceof Activity) {
                    adapter.loadInnerAd((Activity) context, null, adRequest, strategy, false);
                } else {
                    adapter.loadInnerAd(null, null, adRequest, strategy, false);
                }
            }
        });
    }

    /**
     * Sends an error event whose execution_scene is "0" after the strategy phase has ended and "1"
     * before. The load id comes from the strategy when one is given; otherwise the loader's own
     * loadId is used, as in isReady, which passes null.
     */
    private void reportErrorEvent(final AdInfo2 strategy, String eventType, int errorCode, String externalErrorCode, String msg) {
        WMLogUtil.i("-------show " + eventType);
        EventTracker.trackError("error", eventType, adRequest, strategy, errorCode, externalErrorCode, msg, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object data) {
                if (data instanceof PointEntityWind) {
                    PointEntityWind windData = (PointEntityWind) data;
                    windData.setExecution_scene(strategyDone ? "0" : "1");
                    windData.setLoad_id(strategy != null ? strategy.getLoadId() : loadId);
                }
            }
        });
    }

    /**
     * Sends a failure that happened before an adapter load started. Price loads go to
     * priceListener.onPriceFailed, and preloads go to bidListener.onLoadFailed with the "ready"
     * stage. If the matching listener is null, the failure goes nowhere.
     */
    private void notifyLoadResult(boolean isbiddingPrice, final AdInfo2 adStrategy, final WMAdapterError error) {
        if (isbiddingPrice && priceListener != null) {
            priceListener.onPriceFailed(adStrategy, error);
        } else if (!isbiddingPrice && bidListener != null) {
            bidListener.onLoadFailed(adStrategy, error, "ready");
        }
    }

    public static WindMillAdRequest getRequest(AdLoader loader) {
        return loader.adRequest;
    }

    public static StrategyManager.PriceListener getPriceListener(AdLoader loader) {
        return loader.priceListener;
    }

    public static Context getContext(AdLoader loader) {
        return loader.context;
    }

    /**
     * Used when a filter pass reaches a strategy that is already preloading. A finished preload is
     * replayed as a success with the adapter's stored ad list, or as a failure with the stored
     * error or a placeholder error. A preload still in progress is only logged, and its result
     * arrives later through the adapter callbacks.
     */
    private void checkLoadStatus(final AdInfo2 strategy) {
        if (strategy.isPreloadSuccess()) {
            CustomAdapter adapter = getAdapter(strategy);
            if (adapter != null) {
                adapterDidLoadNativeAdSuccessAd(adapter, strategy, adapter.getNativeAdDataList());
            } else {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "sts is not find adapter");
                adapterDidFailToLoadAd(getAdapter(strategy), strategy, error);
            }
        } else if (strategy.isPreloadFailed()) {
            WMAdapterError error = strategy.getPreloadAdapterError();
            if (error == null) {
                error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "getPreloadAdapterError is null");
            }
            adapterDidFailToLoadAd(getAdapter(strategy), strategy, error);
        } else {
            WMLogUtil.i(WMLogUtil.TAG, "------------checkLoadStatus------------isLoading------------" + strategy.getName());
        }
    }

    public static LoadListener getListener(AdLoader loader) {
        return loader.listener;
    }

    /**
     * Adds the privacy flags as inverted values: is_minor is "1" when PrivacyManager reports the
     * user is not an adult, and is_unpersonalized is "1" when personalized ads are disabled. The
     * load mode and concurrency are added only once a LoadConfig has been received.
     */
    private void reportLoadEvent(final AdInfo2 adStrategy) {
        EventTracker.trackEvent("load", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object data) {
                if (data instanceof PointEntityWind) {
                    PointEntityWind windData = (PointEntityWind) data;
                    windData.setLoad_id(loadId);
                    windData.setIs_out_sdk("1");
                    windData.setExecution_scene(strategyDone ? "0" : "1");
                    if (loadConfig != null) {
                        windData.setLoad_model(String.valueOf(loadConfig.loadModel));
                        windData.setConcurrent_count(String.valueOf(loadConfig.concurrentCount));
                    }
                    HashMap<String, String> options = new HashMap<>();
                    options.put("is_minor", PrivacyManager.getInstance().isAdult() ? "0" : "1");
                    options.put("is_unpersonalized", PrivacyManager.getInstance().isPersonalizedAdsEnabled() ? "0" : "1");
                    windData.setOptions(options);
                }
            }
        });
    }

    public static String getPlacementId(AdLoader loader) {
        return loader.placementId;
    }

    /**
     * Starts a new load id and resets the phase flags, then hands the request to the
     * StrategyManager. The manager is created only on the first call and reused after that. Its
     * callbacks read loader fields through AdLoader.this when they run, so they always see the
     * current load's values.
     */
    private void startLoadFlow() {
        loadId = UUID.randomUUID().toString();
        adRequest.setLoadId(loadId);
        strategyDone = false;
        // Clearing the bid listener keeps preload results from an earlier load from reaching a
        // listener for a new one.
        bidListener = null;
        loadCancelled = false;

        if (strategyManager == null) {
            strategyManager = new StrategyManager(this, new StrategyManager.StrategyManagerCallback() {

                @Override
                public Map<String, String> getBidToken(AdInfo2 strategy) {
                    return AdLoader.this.getBidToken(strategy);
                }

                @Override
                public void onStrategyError(WindMillError error, String placementId) {
                    // strategyDone is set first so that adapter callbacks arriving later take the
                    // post-strategy path in the adapterDid* methods. A cancelled load stops before
                    // any state reset or failure report.
                    strategyDone = true;
                    if (getPriceListener(AdLoader.this) != null) {
                        setPriceListener(AdLoader.this, null);
                    }
                    if (loadCancelled) {
                        return;
                    }
                    // Strategies are reset before the failure is reported, so adStatus becomes
                    // None and onLoadSuccess ignores any late success.
                    resetStrategies();
                    failStrategy(AdLoader.this, error, null);
                }

                @Override
                public void onAdapterError(AdInfo2 strategy, WindMillError error) {
                    adapterDidFailToLoadAd(null, strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }

                @Override
                public void onBidListener(AdInfo2 adStrategy, AdLoadCallbacks.StrategyListener listener) {
                    // The listener is stored before loadBiddingPrice runs, so a failure reported
                    // at once through notifyLoadResult finds it. The same order holds for the
                    // price listener below.
                    setBidListener(AdLoader.this, listener);
                    loadBiddingPrice(adStrategy, false);
                }

                @Override
                public void onPriceListener(AdInfo2 adStrategy, StrategyManager.PriceListener listener) {
                    setPriceListener(AdLoader.this, listener);
                    loadBiddingPrice(adStrategy, true);
                }

                // Replaces the strategies list with the manager's list. From here on, the contains
                // checks in the adapter callbacks and the all-failed count in
                // adapterDidFailToLoadAd use this list.
                @Override
                public void onStrategyLoaded(List<AdInfo2> adStrategyList, LoadConfig loadConfig) {
                    strategyDone = true;
                    if (getPriceListener(AdLoader.this) != null) {
                        setPriceListener(AdLoader.this, null);
                    }
                    strategies = adStrategyList;
                    AdLoader.this.loadConfig = loadConfig;
                }

                @Override
                public void onPassFilter(final AdInfo2 strategy) {
                    WMLogUtil.i(WMLogUtil.TAG, "------------adapterLoadPassFilter------------" + strategy.getName());
                    // A preloading strategy already has an adapter running or finished, so its
                    // state is checked instead of starting a second load.
                    if (strategy.isPreloading()) {
                        checkStrategyStatus(AdLoader.this, strategy);
                    } else {
                        initAndLoadAdapter(strategy);
                    }
                }

                @Override
                public void onPassFilterBackup(final AdInfo2 strategy) {
                    WMLogUtil.i(WMLogUtil.TAG, "------------adapterLoadPassFilterBackup------------" + strategy.getName());
                    // Backup-loading strategies are also checked rather than restarted, for the
                    // same reason as preloading ones.
                    if (strategy.isBackupLoading() || strategy.isPreloading()) {
                        checkStrategyStatus(AdLoader.this, strategy);
                    } else {
                        initAndLoadAdapter(strategy);
                    }
                }
            });
        }
        strategyManager.start(adRequest, this, handler);
    }


    /**
     * Creates the strategy's adapter, marks the strategy as started under the current loadId,
     * sends bidding start, and asks the adapter for a bid token. A null token is reported as a
     * bidding failure only when a source-status listener exists. The method returns null when
     * there is no adapter class name, when no adapter is created, or when anything throws.
     */
    public Map<String, String> getBidToken(final AdInfo2 adStrategy) {
        try {
            WMLogUtil.i("------------adapterLoadBidToken------------" + adStrategy.getName());
            String adapterClassName = AdapterClassNames.getClassName(adStrategy);
            if (TextUtils.isEmpty(adapterClassName)) {
                return null;
            }

            final CustomAdapter adapter = createAdapter(adRequest, adStrategy, adapterClassName, this);
            if (adapter != null) {
                adRequest.setLoadId(loadId);
                adStrategy.setLoadStarted(true);
                adStrategy.setLoadId(loadId);

                WMAdSourceStatusListener adSourceStatusListener = getSourceStatusListener();
                AdInfo adInfo = new AdInfo(adStrategy);
                adInfo.fillData(adRequest);
                if (adSourceStatusListener != null) {
                    adSourceStatusListener.onAdSourceBiddingStart(adInfo);
                }

                Map<String, String> bidToken = null;
                if (context != null && context instanceof Activity) {
                    bidToken = adapter.loadBidding((Activity) context, adRequest, adStrategy);
                } else {
                    bidToken = adapter.loadBidding(null, adRequest, adStrategy);
                }

                if (bidToken == null && adSourceStatusListener != null) {
                    WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adapterLoadBidToken is null");
                    adSourceStatusListener.onAdSourceBiddingFailed(adInfo, error);
                }

                return bidToken;
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * checkFilter returns one result. Only WindFilterKeepGoing starts a load, and each other
     * result becomes one error dispatched through dispatchLoadFailure. loadStage is reset before
     * filtering, so isReady returns false as soon as a new load is requested, even when the filter
     * rejects it.
     */
    public void loadAd(WindMillAdRequest windConfig, boolean isAuto) {
        autoLoad = isAuto;
        loadStage = 0;
        FilterResult filterResult = checkFilter(isAuto, windConfig);

        WMLogUtil.i("-------loadAd:--status " + loadStage);

        // The once-only failure flag is re-armed for each call, so a rejected request can still
        // report its own error.
        errorDispatched = false;
        switch (filterResult) {
            case WindFilterKeepGoing:
                WMLogUtil.i("WindFilterKeepGoing");
                loadAdWithStrategy(windConfig, false, isAuto);
                break;
            case WindFilterInit:
                WMLogUtil.e("WindFilterInit");
                dispatchLoadFailure(WindMillError.ERROR_NOT_INIT);
                break;
            case WindFilterParameter:
                WMLogUtil.e("WindFilterParameter");
                dispatchLoadFailure(WindMillError.ERROR_PLACEMENT_ID_IS_EMPTY);
                break;
            case WindFilterAdCount:
                WMLogUtil.e("WindFilterAdCount");
                dispatchLoadFailure(WindMillError.ERROR_AD_COUNT_IS_EMPTY);
                break;
            case WindFilterGdpr:
                WMLogUtil.e("WindFilterGdpr");
                dispatchLoadFailure(WindMillError.ERROR_GDPR_DENIED);
                break;
            case WindFilterLoadingBreak:
                WMLogUtil.e("WindFilterLoadingBreak");
                dispatchLoadFailure(WindMillError.ERROR_AD_LOAD_FAIL_LOADING);
                break;
            case WindFilterLoadInterval:
                WMLogUtil.e("WindFilterLoadInterval");
                dispatchLoadFailure(WindMillError.ERROR_AD_LOAD_FAIL_INTERVAL);
                break;
        }
    }

    /**
     * Marks the loader as loading, arms the whole-load timeout and clears the previous results. A
     * timeout of 0 or less arms no message 1000, and the load then relies only on the per-strategy
     * timers. With useLastStrategy true, the loadId and strategy list are kept and the
     * StrategyManager replays its last strategy.
     */
    public void loadAdWithStrategy(WindMillAdRequest windConfig, boolean useLastStrategy, boolean isAuto) {
        adStatus = AdStatus.AdStatusLoading;

        ClientMetadata.setUserId(windConfig.getUserId());

        long millis = LoadIntervalManager.getInstance().getLoadTimeout(windConfig.getPlacementId());
        if (millis > 0) {
            // The message has no obj, so handler.removeMessages(1000) in onLoadSuccess and the
            // failure paths cancels it.
            handler.sendMessageDelayed(Message.obtain(handler, 1000), millis);
        }


        // Clearing failedErrors here means the all-failed check in adapterDidFailToLoadAd counts
        // only this load's failures. For example, two failures left over from an earlier load
        // would otherwise end a two-strategy load early.
        failedErrors.clear();
        nativeAdsByKey.clear();
        nativeAdCache.clear();

        autoLoad = isAuto;
        if (adRequest != null) {
            adRequest.setRefreshRequest(autoLoad);
        }
        if (!useLastStrategy) {
            WMLogUtil.i(WMLogUtil.TAG, "load ad not use lastStrategy loadId " + loadId);
            strategies.clear();
            startLoadFlow();
        } else {
            WMLogUtil.i(WMLogUtil.TAG, "load ad use lastStrategy loadId " + loadId);
            loadFromLastStrategy();
        }
    }

    /**
     * A preload timeout is handled like any other adapter load failure.
     */
    @Override
    public void notifyPreloadTimeOut(final AdInfo2 strategy, WMAdapterError error) {
        WMLogUtil.i(WMLogUtil.TAG, "------------notifyPreloadTimeOut------------" + strategy.getName());
        adapterDidFailToLoadAd(getAdapter(strategy), strategy, error);
    }

    /**
     * With isbiddingPrice true, this fetches a bid price and reports to priceListener; with false,
     * it preloads for bidListener. Failures before the adapter starts, including any Throwable, go
     * to notifyLoadResult. The source id is added to biddingSourceIds, so a later startAdapterLoad
     * for the same source does not send the start events again.
     */
    public void loadBiddingPrice(final AdInfo2 adStrategy, final boolean isbiddingPrice) {
        try {
            WMLogUtil.i("-------------adapterLoadBiddingPrice------------" + adStrategy.getName() + ":" + isbiddingPrice);
            String adapterClassName = AdapterClassNames.getClassName(adStrategy);

            if (TextUtils.isEmpty(adapterClassName)) {
                WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                notifyLoadResult(isbiddingPrice, adStrategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                return;
            }

            final CustomAdapter adapter = createAdapter(adRequest, adStrategy, adapterClassName, this);
            if (adapter != null) {
                reportLoadEvent(adStrategy);
                adRequest.setLoadId(loadId);
                adStrategy.setLoadStarted(true);
                adStrategy.setLoadId(loadId);
                biddingSourceIds.add(adStrategy.getSourceId());

                WMAdSourceStatusListener adSourceStatusListener = getSourceStatusListener();
                if (adSourceStatusListener != null) {
                    AdInfo adInfo = new AdInfo(adStrategy);
                    adInfo.fillData(adRequest);
                    // Bidding start is sent only for price loads; both modes send load start.
                    if (isbiddingPrice) {
                        adSourceStatusListener.onAdSourceBiddingStart(adInfo);
                    }
                    adSourceStatusListener.onAdSourceLoadStart(adInfo);
                }
                AdapterRegistry.getInstance().register(adapter);

                // Like startAdapterLoad, this posts loadInnerAd to the main looper, but it passes
                // the bidding flag through and arms no per-strategy timer.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && context instanceof Activity) {
                            adapter.loadInnerAd((Activity) context, null, adRequest, adStrategy, isbiddingPrice);
                        } else {
                            adapter.loadInnerAd(null, null, adRequest, adStrategy, isbiddingPrice);
                        }
                    }
                });
            } else {
                WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                notifyLoadResult(isbiddingPrice, adStrategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        } catch (Throwable e) {
            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), e.getMessage());
            notifyLoadResult(isbiddingPrice, adStrategy, error);
        }
    }

    /**
     * Turns a null or empty list into a failure. Otherwise it marks the load as successful and
     * stores the list under the source id, even when the load is already ready. Only the first
     * success that finds adStatus at Loading moves it to Ready, cancels the whole-load timeout and
     * notifies: posted to the main thread for manual loads, or called directly on the auto
     * listener.
     */
    public void onLoadSuccess(CustomAdapter adapter, final AdInfo2 adStrategy, final List nativeADDataList) {
        if (nativeADDataList == null || nativeADDataList.size() == 0) {
            WMAdapterError loadError = new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), "adapterDidLoadNativeAdSuccessAd but nativeADDataList size is null");
            adapterDidFailToLoadAd(adapter, adStrategy, loadError);
            return;
        }
        reportLoadSuccess(adRequest, strategies, adStrategy, loadId);
        // loadStage becomes 1 before the status checks, so it is set even when this success is not
        // the one that gets delivered.
        loadStage = 1;
        if (adapter != null) {
            adStrategy.setReadyTime(adapter.getAdapterReadyTime());
        }
        if (strategyManager != null) {
            strategyManager.finishLoading();
        }
        if (nativeAdsByKey != null) {
            nativeAdsByKey.put(adStrategy.getSourceId(), nativeADDataList);
        }

        if (this.adStatus == AdStatus.AdStatusReady) {
            WMLogUtil.d("has send notify nativeAd load success, don't do again");
            return;
        }

        // After resetStrategies (None) or any other non-loading status, the ads are stored but no
        // listener is told.
        if (this.adStatus != AdStatus.AdStatusLoading) {
            WMLogUtil.d("not do nativeAd load ad");
            return;
        }

        this.adStatus = AdStatus.AdStatusReady;
        handler.removeMessages(1000);
        reportAdReady(adapter, adStrategy, adStrategy.getLoadId(), adRequest);
        currentStrategy = adStrategy;
        SigmobLog.i("----onLoadSuccess--mIsAutoLoad: " + autoLoad + " autoListener:" + (autoAdLoadListener != null) + " " + placementId + " " + currentStrategy.getName());
        if (!autoLoad) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoAdLoadSuccess(nativeADDataList, placementId);
                    }
                }
            });
        } else {
            if (autoAdLoadListener != null) {
                autoAdLoadListener.onAutoAdLoadSuccess(placementId);
            }
        }
    }


    /**
     * removeCallbacksAndMessages(null) drops both timeout kinds and any posted load or listener
     * runnables that have not yet run. Each strategy's adapter is then unregistered and destroyed,
     * the StrategyManager is destroyed, and the listener is released.
     */
    public void destroy(boolean isOut) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (strategies != null) {
            for (AdInfo2 info : strategies) {
                CustomAdapter adapter = getAdapter(info);
                if (adapter != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "controller destroy adAdapter " + adapter.getClass().getSimpleName());
                    AdapterRegistry.getInstance().unregister(adapter);
                    adapter.destroy();
                }
            }
        }
        if (strategyManager != null) {
            strategyManager.destroy();
        }
        playedAdIds.clear();
        listener = null;
        errorDispatched = false;
        reportDestroy(isOut, loadId, adRequest, null);
        releaseCallbacks();
    }

    /**
     * Sends a click event tagged with the strategy's own load id and the offer. The exchange rate
     * is added only when the strategy has one.
     */
    @Override
    public void adapterDidAdClick(final CustomAdapter adapter, final AdInfo2 adStrategy, final String offerId) {
        EventTracker.trackEvent("click", adRequest, adStrategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object data) {
                if (data instanceof PointEntityWind) {
                    PointEntityWind windData = (PointEntityWind) data;
                    windData.setLoad_id(adStrategy.getLoadId());
                    windData.setOffer_id(offerId);
                    windData.setCurrency_coefficient(String.valueOf(adStrategy.getCurrencyCoefficient()));
                    Float exchangeRate = adStrategy.getExchangeRate();
                    if (exchangeRate != null) {
                        windData.setExchange_rate(String.valueOf(exchangeRate));
                    }
                    addAdapterExtra(adapter, windData);
                }
            }
        });
    }

    /**
     * Works in two phases. Before strategyDone, the failure goes to the price listener for bidding
     * strategies or the bid listener for preloading ones, plus one source-status notice, and the
     * method returns. After that, the method records the failure and may switch to a fallback
     * strategy. When every strategy in the current list has failed while still loading, it reports
     * no fill.
     */
    @Override
    public void adapterDidFailToLoadAd(final CustomAdapter adapter, final AdInfo2 strategy, final WMAdapterError error) {
        WMLogUtil.e("adapterDidFailToLoadAd() called with: strategy = [" + strategy.getName() + "]" + ", error = [" + error + "]");
        if (!strategyDone) {
            if (strategy.isBidding()) {
                if (priceListener != null) {
                    priceListener.onPriceFailed(strategy, error);
                }
            } else if (strategy.isPreloading()) {
                if (bidListener != null) {
                    bidListener.onLoadFailed(strategy, error, "ready");
                }
            }

            WMAdSourceStatusListener sourceStatusListener = getSourceStatusListener();
            // The source-status failure is sent at most once per strategy. Per-strategy timeout
            // errors never produce one, because message 2000 fails with
            // ERROR_CHANNEL_LOAD_AD_TIME_OUT and that code is excluded here.
            if (sourceStatusListener != null && strategy.isSourceStatusEnabled() && !strategy.isSourceStatusNotified() && error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
                strategy.setSourceStatusNotified(true);
                AdInfo adInfo = new AdInfo(strategy);
                adInfo.fillData(adRequest);
                sourceStatusListener.onAdSourceLoadFailed(adInfo, error);
            }

            return;
        }

        WMAdSourceStatusListener sourceStatusListener = getSourceStatusListener();
        if (sourceStatusListener != null && strategy.isSourceStatusEnabled() && !strategy.isSourceStatusNotified() && error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
            strategy.setSourceStatusNotified(true);
            AdInfo adInfo = new AdInfo(strategy);
            adInfo.fillData(adRequest);
            sourceStatusListener.onAdSourceLoadFailed(adInfo, error);
        }

        // A strategy whose preload already failed is not reported again as a "ready" error.
        if (!strategy.isPreloadFailed()) {
            reportErrorEvent(strategy, "ready", error.getErrorCode(), error.getExternalErrorCode(), error.getMessage());
        }

        // Results from strategies that belong to an earlier list are ignored, so a late callback
        // cannot count toward the current load.
        if (strategies != null && !strategies.contains(strategy)) {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidFailToLoadAd but is not current stage");
            return;
        }

        handler.removeMessages(2000, strategy);
        // The key combines name and channel placement id. A strategy that fails twice overwrites
        // its own entry, so the failure count does not grow. For example, "A-1", "B-2" and "C-3"
        // against a three-strategy list reach the no-fill check.
        failedErrors.put(strategy.getName() + "-" + strategy.getChannelPlacementId(), error);
        strategy.setLoadFailed(true, error);

        // If the strategy manager was waiting on this backup or preload, clearing the waiting flag
        // hands control back to it, and no fallback or all-failed check runs.
        if (strategy.isBackupLoading()) {
            if (strategy.isBackupWaiting()) {
                strategy.setBackupWaiting(false);
                return;
            }
        } else if (strategy.isPreloading()) {
            if (bidListener != null) {
                bidListener.onLoadFinished(strategy);
            }
            if (strategy.isPreloadWaiting()) {
                strategy.setPreloadWaiting(false);
                return;
            }
        }

        // When a fallback strategy exists and already has an adapter, its stored ads are delivered
        // as a success instead of counting this failure further.
        AdInfo2 nextStrategy = findFallbackStrategy(strategyManager, strategy);
        if (nextStrategy != null) {
            final CustomAdapter nextAdapter = getAdapter(nextStrategy);
            if (nextAdapter != null) {
                adapterDidLoadNativeAdSuccessAd(nextAdapter, nextStrategy, nextAdapter.getNativeAdDataList());
                return;
            }
        }

        if (strategyManager != null) {
            strategyManager.onStrategyFailed(strategy);
        }

        // The count matches the list size only once every current strategy has recorded a failure.
        // Checking for AdStatusLoading stops a no-fill report after a success or a reset.
        if (failedErrors.keySet().size() == strategies.size() && adStatus == AdStatus.AdStatusLoading) {
            resetStrategies();
            handler.removeMessages(2000);
            handler.removeMessages(1000);
            WindMillError noFillError = WindMillError.ERROR_AD_NO_FILL;
            noFillError.setMessage(getNoFillMessage());
            reportStrategyError(noFillError, strategy);
        }
    }

    /**
     * A play failure produces only a "play" error event. Exceptions are printed, and no listener
     * callback is made here.
     */
    @Override
    public void adapterDidFailToPlayingAd(CustomAdapter adapter, AdInfo2 adStrategy, WMAdapterError error) {
        try {
            WMLogUtil.d(WMLogUtil.TAG, "adapterDidFailToPlayingAd() called with: strategy = [" + adStrategy.getName() + "] " + error.toString());
            WindMillError windError = WindMillError.ERROR_AD_PLAY;
            Map<String, Object> errors = new HashMap<>();
            errors.put(adStrategy.getName(), error);
            windError.setMessage(JSONSerializer.Serialize(errors));
            reportErrorEvent(adStrategy, "play", error.getErrorCode(), error.getExternalErrorCode(), error.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A bid price is passed to the price listener and is dropped when none is set.
     */
    @Override
    public void adapterDidLoadBiddingPriceSuccess(CustomAdapter adapter, final AdInfo2 adStrategy, String biddingPrice) {
        WMLogUtil.i("adapterDidLoadBiddingPriceSuccess() called with: strategy = [" + adStrategy.getName() + "], price = [" + biddingPrice + "]");
        if (priceListener != null) {
            priceListener.onPriceLoaded(adStrategy, biddingPrice);
        }
    }

    /**
     * Sends one source-status success per strategy, a "ready" event with the ad count, and a
     * ReportManager entry with type 0. The start path uses type 1.
     */
    @Override
    public void adapterDidLoadNativeAdReady(final CustomAdapter adapter, final AdInfo2 strategy, final List nativeAdList) {
        try {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadNativeAdReady() called with: strategy = [" + strategy.getName() + "] ");
            WMAdSourceStatusListener sourceStatusListener = getSourceStatusListener();
            if (sourceStatusListener != null && strategy.isSourceStatusEnabled() && !strategy.isSourceStatusNotified()) {
                strategy.setSourceStatusNotified(true);
                AdInfo adInfo = new AdInfo(strategy);
                adInfo.fillData(adRequest);
                sourceStatusListener.onAdSourceLoadSuccess(adInfo);
            }
            EventTracker.trackEvent("ready", adRequest, strategy, new EventTracker.PointExtraCallback() {
                @Override
                public void onAddExtra(Object data) {
                    if (data instanceof PointEntityWind) {
                        PointEntityWind windData = (PointEntityWind) data;
                        windData.setLoad_id(strategy.getLoadId());
                        windData.setAd_cnt(String.valueOf(nativeAdList.size()));
                        windData.setExecution_scene(strategyDone ? "0" : "1");
                        if (loadConfig != null) {
                            windData.setLoad_model(String.valueOf(loadConfig.loadModel));
                            windData.setConcurrent_count(String.valueOf(loadConfig.concurrentCount));
                        }
                        addAdapterExtra(adapter, windData);
                    }
                }
            });
            ReportManager.getInstance().report(0, adRequest.getPlacementId(), strategy, buildReportInfo(adapter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before strategyDone, the adapter is handed to bidListener.onAdapterLoaded and the strategy
     * manager decides what to do. After that, the result passes the stale-list check, its timer is
     * cancelled, and it is marked successful. It reaches onLoadSuccess only if no backup or
     * preload wait takes it and isStrategyAllowed accepts the strategy.
     */
    @Override
    public void adapterDidLoadNativeAdSuccessAd(CustomAdapter adapter, final AdInfo2 strategy, final List nativeADDataList) {
        WMLogUtil.i("adapterDidLoadNativeAdSuccessAd() called with: strategy = [" + strategy.getName() + "] " + strategyDone);
        if (!strategyDone) {
            if (bidListener != null) {
                bidListener.onAdapterLoaded(strategy, adapter);
            }
            return;
        }

        if (strategies != null && !strategies.contains(strategy)) {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadAdSuccessAd but is not current stage");
            return;
        }

        handler.removeMessages(2000, strategy);
        strategy.setLoadSuccess(true);

        if (strategy.isBackupLoading()) {
            if (strategy.isBackupWaiting()) {
                strategy.setBackupWaiting(false);
                return;
            }
        } else if (strategy.isPreloading()) {

            if (bidListener != null) {
                bidListener.onLoadFinished(strategy);
            }

            if (strategy.isPreloadWaiting()) {
                strategy.setPreloadWaiting(false);
                return;
            }
        }

        if (isStrategyAllowed(strategyManager, strategy)) {
            onLoadSuccess(adapter, strategy, nativeADDataList);
        }
    }

    /**
     * Sends a landing-page event tagged with the strategy's load id and the offer.
     */
    @Override
    public void adapterDidShowLangPageAd(CustomAdapter adapter, final AdInfo2 strategy, final String offerId) {
        WMLogUtil.i(WMLogUtil.TAG, "adapterDidShowLangPageAd() called with: strategy = [" + strategy.getName() + "]");
        EventTracker.trackEvent("landing_page_show", adRequest, strategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object data) {
                if (data instanceof PointEntityWind) {
                    PointEntityWind windData = (PointEntityWind) data;
                    windData.setLoad_id(strategy.getLoadId());
                    windData.setOffer_id(offerId);
                }
            }
        });
    }

    /**
     * Setting loadStage to 2 makes isReady return false once playback has started.
     * onNativeAdFirstPlay fires only when the offer id equals the hash code of the first cached
     * ad, written in decimal; for example, a hash code of 12345 matches offer id "12345". It fires
     * once per strategy and on the caller's thread.
     */
    @Override
    public void adapterDidStartPlayingAd(CustomAdapter adapter, final AdInfo2 strategy, String offerId) {
        loadStage = 2;
        WMLogUtil.i(getClass().getSimpleName() + "----adapterDidStartPlayingAd() called with: strategy = [" + strategy.getName() + "]");
        if (!TextUtils.isEmpty(offerId) && !playedAdIds.contains(offerId)) {
            playedAdIds.add(offerId);
            FrequencyManager.getInstance().record(new FreEntity(strategy.getChannelId(), adRequest.getPlacementId(), strategy.getChannelPlacementId()));
        }
        List<WMNativeAdData> nativeAdList = getNativeAdList();
        if (nativeAdList != null && nativeAdList.size() > 0) {
            WMNativeAdData wmNativeAdData = nativeAdList.get(0);
            if (!TextUtils.isEmpty(offerId) && offerId.equals(String.valueOf(wmNativeAdData.hashCode()))) {
                if (!strategy.isFirstPlayed()) {
                    strategy.setFirstPlayed(true);
                    if (listener != null) {
                        listener.onNativeAdFirstPlay();
                    }
                }

            }
        }
        if (adapter != null) {
            strategy.setGroEcpm(adapter.getGroEcpm());
        }
        // The start is reported twice, through reportStartEvent and through the tracked "start"
        // event with eCPM, offer and load settings. The eCPM from the adapter is stored first so
        // both can use it.
        reportStartEvent("start", strategy, adRequest);
        EventTracker.trackEvent("start", adRequest, strategy, new EventTracker.PointExtraCallback() {
            @Override
            public void onAddExtra(Object data) {
                if (data instanceof PointEntityWind) {
                    PointEntityWind windData = (PointEntityWind) data;
                    windData.setLoad_id(strategy.getLoadId());

                    windData.setEcpm(String.valueOf(strategy.getEcpm()));
                    windData.setSub_category(String.valueOf(strategy.getSubCategory()));
                    windData.setOffer_id(offerId);

                    windData.setCurrency_coefficient(String.valueOf(strategy.getCurrencyCoefficient()));

                    Float exchangeRate = strategy.getExchangeRate();
                    if (exchangeRate != null) {
                        windData.setExchange_rate(String.valueOf(exchangeRate));
                    }
                    if (loadConfig != null) {
                        windData.setLoad_model(String.valueOf(loadConfig.loadModel));
                        windData.setConcurrent_count(String.valueOf(loadConfig.concurrentCount));
                    }
                    addAdapterExtra(adapter, windData);
                }
            }
        });
        ReportManager.getInstance().report(1, adRequest.getPlacementId(), strategy, buildReportInfo(adapter));
    }

    /**
     * Depends on a StrategyManager created by an earlier startLoadFlow. Without one, the method
     * commits an error point with ad type "5" and dispatches a request error.
     */
    public void loadFromLastStrategy() {
        if (strategyManager != null) {
            strategyManager.reloadLastStrategy();
        } else {
            WindMillError error = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError pointError = PointEntityWMError.WindError("error", "load", error.getErrorCode(), "useLastStrategy and mStrategyManager is null");
            pointError.setAdtype(String.valueOf(5));
            pointError.commit();
            error.setMessage("useLastStrategy and mStrategyManager is null");
            dispatchLoadFailure(error);
        }
    }

    /**
     * Returns true only when a bidding strategy reuses an adapter that has already loaded, which
     * delivers its ads at once. Every other path returns false, including a normal start through
     * startAdapterLoad. In that case the result arrives later through the adapter callbacks, and
     * errors are routed straight into adapterDidFailToLoadAd.
     */
    public boolean initAndLoadAdapter(final AdInfo2 adStrategy) {
        try {
            WMLogUtil.i("------------adapterInitAndLoad------------" + adStrategy.getName());
            String adapterClassName = AdapterClassNames.getClassName(adStrategy);
            if (TextUtils.isEmpty(adapterClassName)) {
                WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                adapterDidFailToLoadAd(null, adStrategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
                return false;
            }
            final CustomAdapter adapter = createAdapter(adRequest, adStrategy, adapterClassName, this);
            if (adapter != null) {
                // An error from validateAdapter is treated as a load failure before any load event
                // is reported.
                WMAdapterError error = validateAdapter(adapter, adStrategy);
                if (error != null) {
                    adapterDidFailToLoadAd(adapter, adStrategy, error);
                    return false;
                }

                adRequest.setLoadId(loadId);
                adStrategy.setLoadId(loadId);

                reportLoadEvent(adStrategy);
                reportAdapterLoad(adRequest, adapter, adStrategy, loadId);
                if (adStrategy.isBidding() && adapter.isLoadSuccess()) {
                    WMLogUtil.i("Load复用已经Load成功的的adapter:" + adStrategy.getName() + ":" + adStrategy.getChannelPlacementId());
                    adapter.updateAdStrategy(adStrategy);
                    adapterDidLoadNativeAdSuccessAd(adapter, adStrategy, adapter.getNativeAdDataList());
                    return true;
                }
                startAdapterLoad(adStrategy, adapter);
            } else {
                WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
                adapterDidFailToLoadAd(null, adStrategy, new WMAdapterError(error.getErrorCode(), error.getMessage()));
            }
        } catch (Throwable e) {
            adapterDidFailToLoadAd(null, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), e.getMessage()));
        }
        return false;
    }


    /**
     * Setting adStatus to None makes onLoadSuccess and the whole-load timeout handler ignore later
     * results until loadAdWithStrategy sets Loading again. Every strategy in the list is reset.
     */
    public void resetStrategies() {
        this.adStatus = AdStatus.AdStatusNone;
        nativeAdsByKey.clear();
        for (AdInfo2 strategy : strategies) {
            strategy.reset();
        }
    }


    /**
     * A loadStage of 0 (not loaded) or 2 (playing) returns false without any report. At stage 1, a
     * missing or expired current strategy reports an expiry error. When cached ads exist,
     * readiness also requires adStatus Ready, and any false result is reported as an expiry error.
     */
    public boolean isReady() {
        WMLogUtil.i("---------isReady " + loadStage);
        boolean isReady = false;

        if (loadStage == 0 || loadStage == 2) {
            return isReady;
        }

        boolean canload = currentStrategy != null && !currentStrategy.isExpired();
        if (!canload) {
            WindMillError error = WindMillError.ERROR_AD_PLAY_NETWORK_EXPIRED;
            reportErrorEvent(null, "ready", error.getErrorCode(), "", error.getMessage());
            return isReady;
        }
        isReady = canload;
        List<WMNativeAdData> list = getNativeAdList();
        if (list != null && !list.isEmpty()) {
            WMLogUtil.i("isReady adStatus = [" + AdStatus.AdStatusReady + "] ");
            isReady = adStatus == AdStatus.AdStatusReady;
        }
        if (!isReady) {
            WindMillError error = WindMillError.ERROR_AD_PLAY_NETWORK_EXPIRED;
            reportErrorEvent(null, "ready", error.getErrorCode(), "", error.getMessage());
        }
        return isReady;
    }

    /**
     * For each stored source id, every strategy with a matching source id adds one AdInfo. The
     * result is null when nothing is stored or when an exception occurs, and it can be empty when
     * no strategy matches.
     */
    @Override
    public List<AdInfo> getAdInfoList() {
        try {
            if (nativeAdsByKey != null && nativeAdsByKey.size() > 0) {
                List<AdInfo> list = new ArrayList<>();

                for (Map.Entry<String, List<WMNativeAdData>> entry : nativeAdsByKey.entrySet()) {
                    String sourceId = entry.getKey();
                    if (strategies != null && strategies.size() > 0) {
                        for (int i = 0; i < strategies.size(); i++) {
                            AdInfo2 adStrategy = strategies.get(i);
                            if (!TextUtils.isEmpty(adStrategy.getSourceId()) && adStrategy.getSourceId().equals(sourceId)) {
                                AdInfo adInfo = new AdInfo(adStrategy);
                                adInfo.fillData(adRequest);
                                list.add(adInfo);
                            }
                        }
                    }
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first non-empty cache wins and is returned itself, not a copy. Otherwise the cache is
     * filled from the first strategy, in list order, that has stored ads, so earlier strategies
     * take priority over later ones. The result is null when none has ads.
     */
    public List<WMNativeAdData> getNativeAdList() {
        if (nativeAdCache != null && nativeAdCache.size() > 0) {
            return nativeAdCache;
        }

        if (strategies != null) {
            for (int i = 0; i < strategies.size(); i++) {
                AdInfo2 adStrategy = strategies.get(i);
                if (nativeAdsByKey != null && nativeAdsByKey.containsKey(adStrategy.getSourceId())) {
                    nativeAdCache.addAll(nativeAdsByKey.get(adStrategy.getSourceId()));
                    return nativeAdCache;
                }
            }
        }
        return null;
    }


    /**
     * All collections are created here, so the load methods can clear them without null checks.
     * The placement id is taken once from the request. The Handler runs on the main looper, so
     * both timeouts and all posted loads and callbacks execute on the main thread.
     */
    public AdLoader(Context context, WindMillAdRequest adRequest, LoadListener listener) {
        this.context = context;
        this.listener = listener;

        strategies = new ArrayList<>();

        nativeAdsByKey = new HashMap<>();
        nativeAdCache = new ArrayList<>();

        failedErrors = new HashMap<>();

        this.adRequest = adRequest;
        placementId = adRequest.getPlacementId();

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what == 1000) {
                    // A success or reset has already moved adStatus away from Loading, so a late
                    // timeout does nothing.
                    if (adStatus != AdStatus.AdStatusLoading) {
                        return;
                    }
                    WMLogUtil.e("------------loadAd------------Timeout------------" + getLoadId(AdLoader.this));
                    stopLoading(strategyManager);

                    // Whole load timed out: deliver an ad that is already available if there is one
                    AdInfo2 strategy = getCurrentStrategy();
                    if (strategy != null) {
                        // The timeout mode and action come from the strategy. Mode 1 with action 1
                        // starts the strategy's adapter now, and mode 1 with action 0 delivers a
                        // finished preload. Any other mode delivers a finished preload, or, for a
                        // strategy that is not preloading, an adapter that has already loaded.
                        strategy.setTimeoutState(1);
                        if (strategy.getTimeoutMode() == 1) {
                            if (strategy.getTimeoutAction() == 1) {
                                if (initAndLoadAdapter(strategy)) {
                                    return;
                                }
                            } else {
                                if (strategy.getTimeoutAction() == 0) {
                                    if (strategy.isPreloadSuccess()) {
                                        CustomAdapter adapter = getAdapter(strategy);
                                        if (adapter != null) {
                                            // Clearing the waiting flag keeps
                                            // adapterDidLoadNativeAdSuccessAd from stopping in its
                                            // preload-waiting branch.
                                            strategy.setPreloadWaiting(false);
                                            adapterDidLoadNativeAdSuccessAd(adapter, strategy, adapter.getNativeAdDataList());
                                            return;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (strategy.isPreloading()) {
                                if (strategy.isPreloadSuccess()) {
                                    CustomAdapter adapter = getAdapter(strategy);
                                    if (adapter != null) {
                                        strategy.setPreloadWaiting(false);
                                        adapterDidLoadNativeAdSuccessAd(adapter, strategy, adapter.getNativeAdDataList());
                                        return;
                                    }
                                }
                            } else {
                                CustomAdapter adapter = getAdapter(strategy);
                                if (adapter != null) {
                                    if (adapter.isLoadSuccess()) {
                                        // This calls onLoadSuccess directly, skipping the
                                        // stale-list, waiting and isStrategyAllowed checks in
                                        // adapterDidLoadNativeAdSuccessAd.
                                        onLoadSuccess(adapter, strategy, adapter.getNativeAdDataList());
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // When no rescue applies, strategies are reset and loading is finished before
                    // the restart and the timeout failure, so late adapter successes are stored
                    // but not delivered.
                    resetStrategies();
                    if (strategyManager != null) {
                        strategyManager.finishLoading();
                    }

                    restartLoad(getRequest(AdLoader.this), strategies, getLoadId(AdLoader.this));
                    failStrategy(AdLoader.this, WindMillError.ERROR_LOAD_AD_TIME_OUT, null);
                } else if (what == 2000) {
                    try {
                        Object o = msg.obj;
                        if (o instanceof AdInfo2) {
                            AdInfo2 adStrategy = (AdInfo2) o;
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode(), WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getMessage());
                            adapterDidFailToLoadAd(null, adStrategy, error);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Success and failure are delivered through handler.post on the main thread and only for
     * manual loads. onNativeAdFirstPlay is called on the thread that reports the playback start.
     */
    public interface LoadListener {
        void onVideoAdLoadSuccess(List<WMNativeAdData> nativeAdData, String placementId);

        void onVideoAdLoadFail(WindMillError error, String placementId);

        void onNativeAdFirstPlay();
    }

}
