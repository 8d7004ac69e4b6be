/*
 * Central singleton holding the configuration, the user's SdkListener, a one-shot ResultCallback
 * and a SubmitHandler, which other classes such as CallbackDispatcher read. reportSuccess and
 * reportFailure deliver to the result callback and then drop it, so a new callback must be set
 * before the next result. deliverSuccess with clear set to false keeps the callback for more
 * results.
 */
package sdk.manager;

import app.common.Logger;
import sdk.callback.ResultCallback;
import sdk.callback.SdkListener;
import sdk.callback.SubmitHandler;
import sdk.callback.converter.ConfigConverter;
import sdk.config.SdkConfiguration;
import sdk.config.StatusInfo;

/**
 * SDK配置管理，配置类和监听类的管理，结果回调的管理
 *
 */
public class SdkManager {
    private static volatile SdkManager instance;
    private ResultCallback resultCallback;
    private SdkConfiguration configuration;
    private SdkListener listener;
    private SubmitHandler submitHandler;

    private SdkManager() {

    }

    /**
     * Double-checked locking: the volatile field lets the first check skip the lock once an
     * instance exists, and the second check under the lock stops two threads from each creating
     * one.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清除回调
     */
    private void clearCallback() {
        if (resultCallback != null) {
            resultCallback = null;
        }
    }

    public SdkConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * The callback is dropped even when none was set, so with a null callback the failure reaches
     * no one.
     */
    public void reportFailure(int code, String errorMsg) {
        if (resultCallback != null) {
            resultCallback.onFailed(code, errorMsg);
        }
        clearCallback();
    }


    /**
     * 配置信息
     */
    public void setConfiguration(SdkConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * 由用户进行监听进行回调
     */
    public void setListener(SdkListener listener) {
        this.listener = listener;
    }

    /**
     * 设置结果回调接口
     */
    public void setResultCallback(ResultCallback callback) {
        // A null callback is still stored after logging, which clears any earlier one.
        if (callback == null) {
            Logger.logError("UserConfigManager", "mIdCardDetectedListener is null, please set IDetectedListener before call IdCardApi!");
        }
        this.resultCallback = callback;
    }

    public void setSubmitHandler(SubmitHandler submitHandler) {
        this.submitHandler = submitHandler;
    }

    public void reportSuccess(String data) {
        deliverSuccess(data, true);
    }

    /**
     * Example: deliverSuccess(json, false) lets one callback receive several results, while
     * reportSuccess passes true and so allows only one.
     */
    public void deliverSuccess(String data, boolean clear) {
        if (resultCallback != null) {
            resultCallback.onSuccess(data);
        }
        if (clear) {
            clearCallback();
        }
    }

    public SdkListener getListener() {
        return listener;
    }

    public StatusInfo toStatusInfo() {
        // Builds a new StatusInfo on every call; a null configuration gives a null token and zero
        // counts.
        return new ConfigConverter().convert(configuration);
    }

    public SubmitHandler getSubmitHandler() {
        return submitHandler;
    }

    public void clearListener() {
        this.listener = null;
    }
}
