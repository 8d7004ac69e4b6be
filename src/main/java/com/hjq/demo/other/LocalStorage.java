/*
 * Process-wide key-value store over a private SharedPreferences file named local_storage. init
 * must run before getInstance, which returns null until then. init keeps the application context,
 * so no Activity is held by the static instance. Every write goes through apply, so writes reach
 * disk asynchronously.
 */
package com.hjq.demo.other;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 *    desc   : 本地键值存储（登录的 token 和 uid 等）
 */
public final class LocalStorage {

    private static LocalStorage sInstance;

    private final SharedPreferences mPreferences;

    private LocalStorage(Context context) {
        mPreferences = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Calling init again replaces the instance, but both instances open the same preferences
        // file.
        sInstance = new LocalStorage(context.getApplicationContext());
    }

    public static LocalStorage getInstance() {
        return sInstance;
    }

    /** 取值，没有时返回空字符串 */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Uses one editor and a single apply for the whole map instead of one write per entry.
     */
    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public void remove(String... keys) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
