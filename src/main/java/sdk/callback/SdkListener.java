package sdk.callback;

import java.util.List;

import sdk.config.OnlineAliveBean;

/**
 * SDK回调接口，调用者可以实现{@link SdkListener}
 * 对相应回调进行响应处理
 *
 */

public interface SdkListener {

    /**
     *正在进行识别检测
     */
    void onStart();

    /**
     * Receives text messages to show while detection runs.
     */
    void onMessage(String text);

    /**
     * SDK检测到某项错误时回调
     * @param errCode  错误代码
     * @param errMsg 错误消息
     */
    void onError(String errCode, String errMsg);

    /**
     * 检测结束
     */
    void onFinish();

    /**
     * 检测被取消时触发
     */
    void onCancel();

    /**
     * 活体结果信息
     */
    void onAliveBeans(List<OnlineAliveBean> beans);

    void onReady();

    void onStatus(boolean success);

    void onTimeout();

    void onProgress(int progress);

    void onToken(String token);
}
