/*
 * Typed read and write wrappers over the shared preference file that PrefsStore holds. Writers
 * take the store's editor, put one value and pass the editor to EditorApplier, which uses apply
 * when reflection finds it and commit otherwise. Readers return the stored value, or the caller's
 * default when the context is null or the read throws. Failures are printed and logged, never
 * rethrown.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class PrefsHelper {

    /**
     * A null context makes this a silent no-op, as in the other put methods.
     */
    public static void putInt(Context mContext, String key, int value) {
        if (mContext != null) {
            try {
                // The editor comes from PrefsStore, which returns one cached editor, so edits
                // still pending on that shared editor from other writers are persisted together
                // with this one.
                EditorApplier.applyOrCommit(PrefsStore.getInstance(mContext)
                        .getEditor().putInt(key, value));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarn("EXCEPTION_LOGTAG", "putInt--Exception", key, "value", value, "e", e);
            }
        }
    }

    public static void putBoolean(Context mContext, String key, boolean value) {
        if (mContext != null) {
            try {
                EditorApplier.applyOrCommit(PrefsStore.getInstance(mContext)
                        .getEditor().putBoolean(key, value));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarn("EXCEPTION_LOGTAG", "putBoolean--Exception", key, "value", value, "e", e);
            }
        }
    }

    public static void putString(Context mContext, String key, String value) {
        if (mContext != null) {
            try {
                EditorApplier.applyOrCommit(PrefsStore.getInstance(mContext)
                        .getEditor().putString(key, value));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarn("EXCEPTION_LOGTAG", "putString--Exception", key, "value", value, "e", e);
            }
        }
    }

    public static void putLong(Context mContext, String key, long value) {
        if (mContext != null) {
            try {
                EditorApplier.applyOrCommit(PrefsStore.getInstance(mContext)
                        .getEditor().putLong(key, value));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarn("EXCEPTION_LOGTAG", "putLong--Exception", key, "value", value, "e", e);
            }
        }
    }

    /**
     * Returns defaultValue when the key is absent, when the context is null, or when the read
     * throws; for example, a string stored under the key makes getInt throw ClassCastException,
     * which is caught here, so defaultValue comes back.
     */
    public static int getInt(Context mContext, String key, int defaultValue) {
        if (mContext != null) {
            try {
                return PrefsStore.getInstance(mContext).getPreferences().getInt(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarn("EXCEPTION_LOGTAG", "getInt--Exception__key", key, "defaultValue", defaultValue, "e", e);
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(Context mContext, String key,
            boolean defaultValue) {
        if (mContext != null) {
            try {
                return PrefsStore.getInstance(mContext).getPreferences().getBoolean(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarn("EXCEPTION_LOGTAG", "getBoolean--Exception__key", key, "defaultValue", defaultValue, "e", e);
            }
        }
        return defaultValue;
    }

    public static String getString(Context mContext, String key,
            String defaultValue) {
        if (mContext != null) {
            try {
                return PrefsStore.getInstance(mContext).getPreferences().getString(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarn("EXCEPTION_LOGTAG", "getString--Exception__key", key, "defaultValue", defaultValue, "e", e);
            }
        }
        return defaultValue;
    }

    public static long getLong(Context mContext, String key, long defaultValue) {
        if (mContext != null) {
            try {
                return PrefsStore.getInstance(mContext).getPreferences().getLong(key, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logWarn("EXCEPTION_LOGTAG", "getLong--Exception__key", key, "defaultValue", defaultValue, "e", e);
            }
        }
        return defaultValue;
    }

    /**
     * There is no null check on context here: once the store exists the context is not used, and
     * before that a null context fails inside getInstance and is caught below.
     */
    public static void clearPrefs(Context context) {
        try {
            EditorApplier.applyOrCommit(PrefsStore.getInstance(context).getEditor().clear());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarn("EXCEPTION_LOGTAG", "clear--Exception", e);
        }
    }

    /**
     * Decides how edits are persisted: apply, looked up once by reflection and cached in
     * applyMethod, or commit as the fallback.
     */
    public static class EditorApplier {

        private static final Method applyMethod = lookupApplyMethod();

        private EditorApplier() {
        }

        /**
         * Returns right after a successful apply; if applyMethod is null or invoking it throws,
         * control falls through to commit, so the edit is written either way.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {

            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.commit();
        }

        /**
         * Runs once, when the class is initialized; if apply cannot be found it returns null,
         * which sends every later write to commit.
         */
        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
