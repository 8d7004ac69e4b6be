/*
 * Stores decoded waterfall responses as files in the storage cache directory, one file per name,
 * and reads them back either by matching sign or together with an expiry flag. The file reads and
 * the write run while holding a lock on the singleton, so those steps do not interleave through
 * this object. A file's last-modified time serves as its age: saveWaterfall sets it by writing,
 * loadWaterfall resets it on each sign match, and loadWaterfallWithExpiry compares it in seconds
 * with the response's strategy_expire_timestamp. Decode and I/O errors are printed and end in a
 * null result or a skipped write rather than an exception.
 */
package com.velrilio.sdk.ad;

import android.text.TextUtils;

import com.velrilio.sdk.models.WaterfallResponse;
import com.velrilio.sdk.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class WaterfallCache {

    private static WaterfallCache instance;


    private WaterfallCache() {
    }

    public static WaterfallCache getInstance() {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner one stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (WaterfallCache.class) {
                if (instance == null) {
                    instance = new WaterfallCache();
                }
            }
        }
        return instance;
    }

    public WaterfallResponse loadWaterfall(String sign, String name) {
        // A null or empty sign returns null before the disk is touched, since no cached response
        // could match it.
        if (TextUtils.isEmpty(sign)) {
            return null;
        }
        File cacheFile = new File(StorageUtils.getCacheDir() + File.separator + name);
        synchronized (this) {
            if (cacheFile.exists()) {
                ObjectInputStream in = null;
                FileInputStream file = null;
                try {
                    in = new ObjectInputStream(file = new FileInputStream(cacheFile));
                    // The ObjectInputStream reads the stream header that saveWaterfall's
                    // ObjectOutputStream wrote, and the Wire adapter decodes the bytes after it;
                    // both sides must keep using the same wrapper for decoding to line up.
                    WaterfallResponse waterfallResponse = WaterfallResponse.ADAPTER.decode(in);
                    if (waterfallResponse != null&&sign.equals(waterfallResponse.sign)) {
                        // Touching the file on a hit restarts its age, so loadWaterfallWithExpiry
                        // keeps reporting a response that still matches here as fresh for longer.
                        cacheFile.setLastModified(System.currentTimeMillis());
                        return waterfallResponse;
                    }
                } catch (Throwable r) {
                    r.printStackTrace();
                } finally {
                    // Closing the ObjectInputStream also closes the FileInputStream under it; when
                    // the ObjectInputStream constructor failed, only the FileInputStream exists
                    // and is closed directly.
                    if (in != null || file != null) {
                        try {
                            (in != null ? in : file).close();
                        } catch (Throwable r) {
                            r.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    public Map<String, Object> loadWaterfallWithExpiry(String name) {
        File cacheFile = new File(StorageUtils.getCacheDir() + File.separator + name);
        Map map = null;
        synchronized (this) {
            if (cacheFile.exists()) {
                ObjectInputStream in = null;
                FileInputStream file = null;
                try {
                    // Age in whole seconds since the file was last written by saveWaterfall or
                    // touched by loadWaterfall.
                    long cacheAge = System.currentTimeMillis() - cacheFile.lastModified();
                    cacheAge = cacheAge / 1000;
                    in = new ObjectInputStream(file = new FileInputStream(cacheFile));
                    WaterfallResponse waterfallResponse = WaterfallResponse.ADAPTER.decode(in);
                    if (waterfallResponse != null && waterfallResponse.waterfall != null) {
                        map = new HashMap();
                        map.put("value", waterfallResponse);

                        boolean expired;
                        // Example: a file modified 120 seconds ago with strategy_expire_timestamp
                        // 300 gives 120 < 300, so not expired; at 300 seconds or more it counts as
                        // expired.
                        if (cacheAge < waterfallResponse.waterfall.strategy_expire_timestamp) {
                            expired = false;
                        } else {
                            expired = true;
                        }
                        // Callers read the response under "value" and a Boolean under "key"; null
                        // comes back for a missing file, a decode failure or a response with no
                        // waterfall, and no sign is checked here.
                        map.put("key", expired);
                        return map;
                    }
                } catch (Throwable r) {
                    r.printStackTrace();
                } finally {
                    if (in != null || file != null) {
                        try {
                            (in != null ? in : file).close();
                        } catch (Throwable r) {
                            r.printStackTrace();
                        }
                    }
                }
            }
        }
        return map;
    }

    public void saveWaterfall(WaterfallResponse waterfallResponse, String name) {
        try {
            if (waterfallResponse.waterfall == null) {
                return;
            }
            File cacheFile = new File(StorageUtils.getCacheDir() + File.separator + name);
            // Only a positive strategy_expire_timestamp is cached; zero or less deletes any
            // existing file, so both loaders then return null for this name.
            if (waterfallResponse.waterfall.strategy_expire_timestamp > 0) {
                synchronized (this) {
                    ObjectOutputStream out = null;
                    try {
                        if (cacheFile.exists()) {
                            // The old file is removed first so the new encoding is written into a
                            // fresh file.
                            cacheFile.delete();
                        }
                        out = new ObjectOutputStream(new FileOutputStream(cacheFile));
                        waterfallResponse.encode(out);
                    } catch (Exception r) {
                        r.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception r) {
                                r.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        } catch (Exception r) {
            r.printStackTrace();
        }
    }
}
