/*
 * Keeps RewardCheckItem entries in one shared map keyed by load id, using a holder class so the
 * instance is built when getInstance first loads it. get returns null for a null or empty id
 * without a lookup, while put and remove pass any key straight to the map.
 */
package com.velrilio.sdk.cache;

import android.text.TextUtils;

import java.util.HashMap;

public class RewardCheckCache {

    private HashMap<String, RewardCheckItem> cache = new HashMap<>();

    private RewardCheckCache() {}

    public static RewardCheckCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static RewardCheckCache INSTANCE = new RewardCheckCache();

        private InstanceHolder() {}
    }

    public void remove(String loadId) {
        cache.remove(loadId);
    }

    public void put(String loadId, RewardCheckItem rewardCheckItem) {
        cache.put(loadId, rewardCheckItem);
    }

    public RewardCheckItem get(String loadId) {
        if (TextUtils.isEmpty(loadId)) {
            return null;
        } else {
            return cache.get(loadId);
        }
    }
}
