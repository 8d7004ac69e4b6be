/*
 * Holds the settings and changing state of one ad entry for a placement. The constructor fixes the
 * identity and experiment fields. Channel credentials and bidding values are filled in later
 * through setters, and a set of flags records loading, preload and show progress. Most members are
 * plain accessors; the few that compute something give an expiry check from readyTime and
 * expiredTime, a millisecond channel timeout, a channel-placement key, and lookups in the options
 * map. The nested BidResponse keeps one bid result, and setChannelId asks it to refresh its win
 * and loss URLs, so setHbResponse has to come before setChannelId for that refresh to happen.
 */
package com.velrilio.sdk.ad;

import android.text.TextUtils;

import com.czhj.wire.okio.ByteString;
import com.velrilio.sdk.adapter.AdapterClassNames;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfo2 {

    /**
     * The fields from here through enableAbTest are final and set once by the constructor; each
     * field after them can change after construction through its setter, where one exists.
     */
    private final int adType;
    private final String wmPlacementId;
    private final int     abFlag;
    private final String  strategyId;
    private final int     experimentId;
    private final int     subExperimentId;
    private final boolean enableAbTest;
    private       String name;
    /**
     * appOptions and options start as empty maps and change only through addAppOptions and
     * addOptions, which merge with putAll, so a repeated key keeps the last value written.
     */
    private Map<String, Object>     appOptions = new HashMap<>();
    private Map<String, Object>     options    = new HashMap<>();
    private int    channelId;
    private String appId;
    private String appKey;
    private String placementId;
    private int elementId;
    /**
     * Stored in seconds; isExpired and getExpiredTimeMillis multiply it by 1000, and a value of 0
     * or below turns the expiry check off.
     */
    private int expiredTime;
    private boolean extraCloseCallBack;
    private String sigLoadId;
    private Object channelObject;
    /**
     * Epoch milliseconds set through setReadyTime; clearReadyTime puts it back to 0, which
     * isExpired then treats as a very old ready time.
     */
    private long   readyTime;
    private boolean rightObject             = false;
    /**
     * Holds milliseconds once set, because setChannelTimeout converts values given in seconds on
     * the way in.
     */
    private int     channelTimeout;
    private int     frequencyDay            = 0;
    private int     frequencyHour           = 0;
    private int     frequencySecs           = 0;
    /**
     * eCpm (setECpm/getECpm) and ecpm (setEcpm/getEcpm) are two separate fields whose accessors
     * differ only in letter case; writing one leaves the other unchanged.
     */
    private String  eCpm;
    private String  price;
    /**
     * hb and bidType are read together by isBidTypeZeroOne and isBidTypeOneOne, so both need
     * setting before those checks mean anything.
     */
    private int     hb                      = 0;
    private int     bidType                 = 0;
    private int     playIndex               = 0;
    private int     loadPriority            = 0;
    private int     playPriority            = 0;
    private String  currency;
    public  Boolean isCustom;
    public  String  adInitClass;
    public  String  adClass;
    private boolean loaded                  = false;
    /**
     * Stays null until getOption creates it or setOption supplies one.
     */
    private HashMap<String, String> option;
    public  int                     fillType;
    private BidResponse             hbResponse;
    private String                  ruleId;
    private int                     bidFloor;
    private boolean reward;
    private Float   exchangeRate;
    /**
     * Boxed, so getOrder returns null until setOrder has been called.
     */
    private Integer order;
    private int     renderType;
    public  Map<String, Object> customData;
    public  int                 rewardType;
    public  int                 subAdType;
    private Map<String, Object> networkOption;
    private boolean             adSourceEnd;
    private boolean             preload                 = false;
    private boolean             preloadSuccess          = false;
    private boolean             preloadFail             = false;
    private WMAdapterError      adapterError;
    private boolean             hasAdShow               = false;
    private int                 ratio                   = 0;
    private boolean             weightSwitch;
    /**
     * Defaults to 1.0 until setCurrencyCoefficient replaces it.
     */
    private double              currencyCoefficient     = 1.0;
    private int                 sdkOperationBidType     = 0;
    private int                 tag;
    public  Map<String, String> customSetting           = null;
    /**
     * Starts as an empty string, unlike eCpm, which stays null until set.
     */
    public  String              ecpm                    = "";
    private String              sign;
    private String              pecpm;
    private Map<String, String> dcOptions;
    private String              callbackUrl;
    private String              mask;
    private int                 checkMask               = 0;
    private int                 trafficWeight;
    private long                timestamp               = 0;
    private String              impressUrl;
    private boolean             parallelPreload         = false;
    private boolean             parallelType            = false;
    public  int                 guaranteedAd            = 0;

    /**
     * Stores each argument as given, so the caller's dcOptions map is shared rather than copied,
     * and later changes to it show through getDcOptions.
     */
    public AdInfo2(int adType, String wm_placement_id,
                   Map<String, String> dcOptions,
                   String strategy_id,
                   String rule_id,
                   boolean enable_ab_test,
                   String callback_url, int ab_flag, int experiment_id, int sub_experiment_id, int trafficWeight, String impress_url, long timestamp, int checkMask) {
        this.adType = adType;
        this.wmPlacementId = wm_placement_id;
        this.dcOptions = dcOptions;
        this.strategyId = strategy_id;
        this.ruleId = rule_id;
        this.enableAbTest = enable_ab_test;
        this.callbackUrl = callback_url;
        this.abFlag = ab_flag;
        this.experimentId = experiment_id;
        this.subExperimentId = sub_experiment_id;
        this.trafficWeight = trafficWeight;
        this.impressUrl = impress_url;
        this.timestamp = timestamp;
        this.checkMask = checkMask;
    }

    public int getTag() {
        return tag;
    }

    public Boolean getIsCustom() {
        return isCustom;
    }

    public String getAdInitClass() {
        return adInitClass;
    }

    public String getAdClass() {
        return adClass;
    }

    public int getFillType() {
        return fillType;
    }

    public String getCurrency() {
        return currency;
    }

    public int getLoadPriority() {
        return loadPriority;
    }

    public int getPlayPriority() {
        return playPriority;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getECpm() {
        return eCpm;
    }

    public String getPecpm() {
        return pecpm;
    }

    public String getPrice() {
        return price;
    }

    public int getHb() {
        return hb;
    }

    public int getBidType() {
        return bidType;
    }

    public HashMap<String, String> getOption() {
        // Creates the map on first use, so callers always get a non-null map they can write into;
        // after setOption(null) the next call builds a fresh empty one.
        if (option == null) {
            option = new HashMap<>();
        }
        return option;
    }

    public int getChannelTimeout() {
        return channelTimeout;
    }

    public int getFrequencyDay() {
        return frequencyDay;
    }

    public int getFrequencyHour() {
        return frequencyHour;
    }

    public int getFrequencySecs() {
        return frequencySecs;
    }

    public BidResponse getHbResponse() {
        return hbResponse;
    }

    public String getRuleId() {
        return ruleId;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public Map<String, String> getDcOptions() {
        return dcOptions;
    }

    public int getTrafficWeight() {
        return trafficWeight;
    }

    public void setCurrencyCoefficient(double currencyCoefficient) {
        this.currencyCoefficient = currencyCoefficient;
    }

    public void setSdkOperationBidType(int sdkOperationBidType) {
        this.sdkOperationBidType = sdkOperationBidType;
    }

    public void setChannelTimeout(int channelTimeout, int type) {
        // A type of 0 means the value is in seconds and is scaled to milliseconds, so (5, 0)
        // stores 5000; any other type stores the value unchanged, so (5, 1) stores 5.
        this.channelTimeout = type == 0 ? channelTimeout * 1000 : channelTimeout;
    }

    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }


    public void setHbResponse(BidResponse hbResponse) {
        this.hbResponse = hbResponse;
    }

    public void setIsCustom(Boolean isCustom) {
        this.isCustom = isCustom;
    }

    public void setExchangeRate(Float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setChannelObject(Object channelObject) {
        this.channelObject = channelObject;
    }


    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setOption(HashMap<String, String> option) {
        this.option = option;
    }

    public void setCustomSetting(Map<String, String> customSetting) {
        this.customSetting = customSetting;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public void setPreloadResult(boolean preloadFail, WMAdapterError adapterError) {
        // Records a preload outcome; passing false with a null error clears what an earlier
        // failure stored.
        this.preloadFail = preloadFail;
        this.adapterError = adapterError;
    }

    public boolean isReward() {
        return reward;
    }

    public int getAbFlag() {
        return abFlag;
    }

    public boolean isEnableAbTest() {
        return enableAbTest;
    }

    public int getExperimentId() {
        return experimentId;
    }

    public int getSubExperimentId() {
        return subExperimentId;
    }

    public String getImpressUrl() {
        return impressUrl;
    }

    public String getMask() {
        return mask;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCheckMask() {
        return checkMask;
    }

    public boolean isRightObject() {
        return rightObject;
    }

    public String getChannelPlacementKey() {
        // Joins the channel id and placement id with a colon, so channel 3 with placement "abc"
        // gives "3:abc"; a placement id that was never set gives "3:null".
        return channelId + ":" + placementId;
    }

    public int getElementId() {
        return elementId;
    }

    public void clearReadyTime() {
        // With readyTime at 0, isExpired measures the age from the epoch, so any positive
        // expiredTime reports the entry as expired.
        readyTime = 0;
    }

    public boolean isExpired() {
        // Elapsed milliseconds are compared with expiredTime scaled to long milliseconds; for
        // example, with expiredTime 30 and readyTime 31000 ms in the past, 31000 > 30000 gives
        // true, while 29000 ms gives false.
        if (expiredTime > 0 && System.currentTimeMillis() - readyTime > expiredTime * 1000L) {
            return true;
        }
        return false;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public boolean isExtraCloseCallBack() {
        return extraCloseCallBack;
    }

    public String getSigLoadId() {
        return sigLoadId;
    }

    public int getAdType() {
        return adType;
    }

    public String getWmPlacementId() {
        return wmPlacementId;
    }

    public int getExpiredTimeMillis() {
        // Converts the stored seconds to milliseconds, so an expiredTime of 30 returns 30000.
        return expiredTime * 1000;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getNativeTemplateId() {
        if (options != null) {
            // The value under "nativeTemplateId" has to be a String for this cast; a missing, null
            // or empty value falls through to the empty-string result.
            String id = (String) options.get("nativeTemplateId");
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    public String getSubType() {
        // Returns "" when options is null, empty or has no "subType" entry; a value that is
        // present is cast to String.
        if (options != null && options.size() > 0) {
            Object subType = options.get("subType");
            if (subType != null) {
                return (String) subType;
            }
        }
        return "";
    }

    public Map<String, Object> getAppOptions() {
        return appOptions;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setAdInitClass(String adInitClass) {
        this.adInitClass = adInitClass;
    }

    public void setNetworkOption(Map<String, Object> networkOption) {
        this.networkOption = networkOption;
    }

    public void setAdSourceEnd(boolean adSourceEnd) {
        this.adSourceEnd = adSourceEnd;
    }

    public Integer getOrder() {
        return order;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setAdClass(String adClass) {
        this.adClass = adClass;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    public void setHasAdShow(boolean adShow) {
        this.hasAdShow = adShow;
    }

    public Map<String, String> getCustomSetting() {
        return customSetting;
    }

    public void setSubAdType(int subAdType) {
        this.subAdType = subAdType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void addOptions(Map<String, Object> o) {
        // Merges into the existing map instead of replacing it, so earlier keys stay unless o
        // supplies the same key.
        options.putAll(o);
    }

    public void setPreloadSuccess(boolean preloadSuccess) {
        this.preloadSuccess = preloadSuccess;
    }


    public Object getChannelObject() {
        return channelObject;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setECpm(String eCpm) {
        this.eCpm = eCpm;
    }

    public void addAppOptions(Map<String, Object> o) {
        // Like addOptions, merges into appOptions and keeps any key that o does not supply.
        appOptions.putAll(o);
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public int getSdkOperationBidType() {
        return sdkOperationBidType;
    }

    public void setGuaranteedAd(int guaranteedAd) {
        this.guaranteedAd = guaranteedAd;
    }

    public void setPecpm(String pecpm) {
        this.pecpm = pecpm;
    }

    public void setParallelPreload(boolean parallelPreload) {
        this.parallelPreload = parallelPreload;
    }

    public Float getExchangeRate() {
        return exchangeRate;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setParallelType(boolean parallelType) {
        this.parallelType = parallelType;
    }

    public double getCurrencyCoefficient() {
        return currencyCoefficient;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setWeightSwitch(boolean weightSwitch) {
        this.weightSwitch = weightSwitch;
    }

    public void setLoadPriority(int loadPriority) {
        this.loadPriority = loadPriority;
    }

    public void setSigLoadId(String sigLoadId) {
        this.sigLoadId = sigLoadId;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isAdSourceEnd() {
        return adSourceEnd;
    }

    public int getRatio() {
        return ratio;
    }

    public void setPlayPriority(int playPriority) {
        this.playPriority = playPriority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRightObject(boolean rightObject) {
        this.rightObject = rightObject;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setExtraCloseCallBack(boolean extraCloseCallBack) {
        this.extraCloseCallBack = extraCloseCallBack;
    }

    public int getSubAdType() {
        return subAdType;
    }

    public void setHb(int hb) {
        this.hb = hb;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public boolean isHasAdShow() {
        return hasAdShow;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setFrequencyDay(int frequencyDay) {
        this.frequencyDay = frequencyDay;
    }

    public boolean isPreloadSuccess() {
        return preloadSuccess;
    }

    public void setFrequencyHour(int frequencyHour) {
        this.frequencyHour = frequencyHour;
    }

    public boolean isPreloadFail() {
        return preloadFail;
    }

    public void setFrequencySecs(int frequencySecs) {
        this.frequencySecs = frequencySecs;
    }

    public WMAdapterError getAdapterError() {
        return adapterError;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public boolean isParallelPreload() {
        return parallelPreload;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
        // When a bid response is already attached, it rereads its win and loss URLs for this
        // channel; a response attached later through setHbResponse does not get this refresh.
        if (getHbResponse() != null) {
            getHbResponse().updateNoticeUrls(channelId);
        }
    }

    public boolean isParallelType() {
        return parallelType;
    }

    @Override
    public String toString() {
        // Prints only part of the fields; values such as sign, mask, ecpm, pecpm, customData and
        // the preload flags do not appear.
        return "{" +
                "adType=" + adType +
                ", wm_placement_id='" + wmPlacementId + '\'' +
                ", strategy_id='" + strategyId + '\'' +
                ", ab_flag=" + abFlag +
                ", experiment_id=" + experimentId +
                ", sub_experiment_id=" + subExperimentId +
                ", enable_ab_test=" + enableAbTest +
                ", name='" + name + '\'' +
                ", appOptions=" + appOptions +
                ", options=" + options +
                ", channel_id=" + channelId +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", placement_id='" + placementId + '\'' +
                ", element_id=" + elementId +
                ", expired_time=" + expiredTime +
                ", isExtraCloseCallBack=" + extraCloseCallBack +
                ", sig_load_id='" + sigLoadId + '\'' +
                ", ready_time=" + readyTime +
                ", isRightObject=" + rightObject +
                ", channel_timeout=" + channelTimeout +
                ", frequency_day=" + frequencyDay +
                ", frequency_hour=" + frequencyHour +
                ", frequency_secs=" + frequencySecs +
                ", eCpm='" + eCpm + '\'' +
                ", price='" + price + '\'' +
                ", hb=" + hb +
                ", bid_type=" + bidType +
                ", playIndex=" + playIndex +
                ", loadPriority=" + loadPriority +
                ", playPriority=" + playPriority +
                ", currency='" + currency + '\'' +
                ", is_custom=" + isCustom +
                ", ad_init_class='" + adInitClass + '\'' +
                ", ad_class='" + adClass + '\'' +
                ", isLoaded=" + loaded +
                ", option=" + option +
                ", hbResponse=" + hbResponse +
                ", rule_id='" + ruleId + '\'' +
                ", bid_floor=" + bidFloor +
                '}';
    }

    public boolean isBidTypeZeroOne() {
        // True only for hb 1 with bidType 0; hb 1 with bidType 1 is the isBidTypeOneOne case, and
        // any other hb makes both checks false.
        return hb == 1 && bidType == 0;
    }

    public boolean isBidTypeOneOne() {
        return hb == 1 && bidType == 1;
    }

    public boolean isWeightSwitch() {
        return weightSwitch;
    }

    public Map<String, Object> getNetworkOption() {
        return networkOption;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    public int getGuaranteedAd() {
        return guaranteedAd;
    }

    /**
     * Keeps one bid result as a string and as bytes, with its bid id, an error code and message,
     * and win and loss notice URLs that updateNoticeUrls may overwrite from the response string.
     */
    public static class BidResponse {
        public  String responseStr;
        public  String bidId;
        public  byte[] responseBytes;
        public  int    errorCode;
        public  String errorMessage;
        public  String winUrl;
        public  String loseUrl;

        public BidResponse(String winUrl, String loseUrl, String bidId, String responseStr, ByteString responseBytes,
                           int errorCode, String errorMessage) {
            this.winUrl = winUrl;
            this.loseUrl = loseUrl;
            this.bidId = bidId;
            this.responseStr = responseStr;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            // A null ByteString leaves responseBytes null; otherwise toByteArray produces a
            // separate byte array for this object.
            if (responseBytes != null) {
                this.responseBytes = responseBytes.toByteArray();
            }

        }

        public String getWinUrl() {
            return winUrl;
        }

        public void setWinUrl(String winUrl) {
            this.winUrl = winUrl;
        }

        public String getLoseUrl() {
            return loseUrl;
        }

        public void setLoseUrl(String loseUrl) {
            this.loseUrl = loseUrl;
        }

        public String getResponseStr() {
            return responseStr;
        }

        public String getBidId() {
            return bidId;
        }

        public byte[] getResponseBytes() {
            return responseBytes;
        }

        /**
         * For channel 19 the win and loss notice URLs are taken from the first entry of "adBids" in the response.
         */
        public void updateNoticeUrls(int channelId) {
            try {
                // Any other channel id returns with no changes, keeping the URLs given to the
                // constructor or setters.
                if (channelId == AdapterClassNames.CHANNEL_KUAISHOU) {
                    // With no response string there is nothing to parse, so the existing URLs
                    // stay.
                    if (TextUtils.isEmpty(responseStr)) {
                        return;
                    }
                    // Parses the stored response string as JSON and looks up its "adBids" array; a
                    // missing or empty array leaves both URLs as they were.
                    JSONObject object = new JSONObject(responseStr);
                    JSONArray array = object.optJSONArray("adBids");
                    if (array != null && array.length() > 0) {
                        // Only the first element is used; an element that is not a JSON object
                        // makes the cast throw before either URL is written, so both stay as they
                        // were.
                        object = (JSONObject) array.get(0);
                        // optString returns an empty string for a missing key, so a bid without
                        // these keys replaces the stored URLs with empty strings instead of
                        // keeping them.
                        winUrl = object.optString("winNoticeUrl");
                        loseUrl = object.optString("lossNoticeUrl");
                    }
                }
            } catch (Exception e) {
                // Any parse failure, such as invalid JSON, is printed and swallowed, so
                // setChannelId never sees an exception from here.
                e.printStackTrace();
            }

        }
    }
}
