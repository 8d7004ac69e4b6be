/* Plain stand-in of the vendor's ad SDK (WindMill API, com.velrilio.sdk), which no registry serves: no real ad; a load succeeds at once, a show reports started, ended, rewarded and closed, on the main thread. */
package com.velrilio.sdk.reward;

import java.util.Map;

public class WMRewardAdRequest {

    private final String placementId;

    /** The user id and options would go to the ad server; the stand-in has none. */
    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
