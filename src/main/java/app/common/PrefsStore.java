/*
 * Lazily creates one process-wide holder for the shared preference file and an editor on it, using
 * double-checked locking. All fields are static, so the context from the first getInstance call is
 * kept, and later contexts are ignored.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static volatile PrefsStore instance = null;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static Context context;

    private PrefsStore() {
    }

    /**
     * Returns the single cached editor, so every writer shares it; the edit() branch runs only
     * when the editor is unset.
     */
    public SharedPreferences.Editor getEditor() {
        if (editor != null) {
            return editor;
        } else {
            return preferences.edit();
        }
    }

    public SharedPreferences getPreferences() {
        if (preferences != null) {
            return preferences;
        } else {
            return context.getSharedPreferences("chuanglan_sdk_share_data", 0);
        }
    }

    public static PrefsStore getInstance(Context cc) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    context = cc;
                    preferences = context.getSharedPreferences(
                            "chuanglan_sdk_share_data", 0);
                    editor = preferences.edit();
                    // published last, so no caller sees it before preferences and editor are set
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

}
