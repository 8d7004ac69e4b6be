/*
 * Measures and empties the app's internal and external cache directories by recursing through
 * their files. The size is the sum of file lengths, and clearing deletes children depth-first.
 */
package com.hjq.demo.manager;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 *    desc   : 应用缓存管理：统计和清除内部与外部缓存目录
 */
public final class CacheDataManager {

    private CacheDataManager() {}

    /** 获取缓存大小，如 "1.2 MB" */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, and getFolderSize counts that case as 0 bytes.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    /** 清除所有缓存 */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // listFiles returns null on an I/O error, which counts as 0 bytes; for example, files of
        // 100 and 200 bytes plus a subfolder holding 50 bytes total 350.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child's contents are removed before the child itself, because File.delete only
            // removes empty directories; the cache roots themselves are kept.
            deleteChildren(child);
            child.delete();
        }
    }
}
