/*
 * Every callback has an empty body, so a subclass overrides only the events it cares about. The
 * class is abstract only so that it must be subclassed.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 *    desc   : ActivityTracker 转发的界面生命周期事件，子类只覆写需要的方法
 */
public abstract class ActivityListener {

    public void onCreated(Activity activity, Bundle bundle) {
    }

    public void onResumed(Activity activity) {
    }

    public void onPaused(Activity activity) {
    }

    public void onStopped(Activity activity) {
    }

    public void onDestroyed(Activity activity) {
    }
}
