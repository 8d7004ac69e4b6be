package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;

import com.hjq.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    private static List<String> adLog() {
        return ShadowLog.getLogsForTag("AdLog").stream().map(item -> item.msg.split("------")[1]).collect(Collectors.toList());
    }

    @Test
    public void loadsTheAdAndTheButtonShowsItUntilTheReward() {
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("广告请求成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.bt_show_ad).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("奖励成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Ad is not Ready", "onVideoAdLoadSuccess", "onVideoAdPlayStart", "onVideoAdPlayEnd",
                "onVideoRewarded", "onVideoAdClosed"), adLog());
    }
}
