/*
 * Lists the reward-video callback names so that index i names the i-th callback; for example,
 * index 6 is "onVideoRewarded".
 */
package com.hjq.demo.other;

/**
 *    desc   : 激励视频广告的回调名称，回调列表按这个顺序排列
 */
public final class AdCallbackNames {

    public static final String[] REWARD_VIDEO = {
            "onVideoAdLoadSuccess",
            "onVideoAdLoadError",
            "onVideoAdPlayStart",
            "onVideoAdPlayEnd",
            "onVideoAdPlayError",
            "onVideoAdClicked",
            "onVideoRewarded",
            "onVideoAdClosed",
    };

    private AdCallbackNames() {}
}
