/*
 * Tracks activity lifecycle events for the whole app in static state and relays them to two
 * listener sets: ActivityListener for per-activity events and ForegroundListener for the app
 * moving between foreground and background. Nothing is reported until registerLifecycle is called
 * with a context whose application context is an Application. resumedAt doubles as the foreground
 * flag: zero means background, and the first resume after that records SystemClock.elapsedRealtime
 * and fires onForeground.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityTracker {
    /**
     * A set, so a listener added twice is kept once. Copy-on-write: each callback walks a snapshot,
     * so a listener may add or remove listeners (itself included) from inside a callback.
     */
    private static Set<ActivityListener> activityListeners = new CopyOnWriteArraySet<ActivityListener>();
    /**
     * The last resumed activity, cleared when it stops; stopping any other activity leaves it
     * unchanged.
     */
    private static Activity foregroundActivity;
    /**
     * Unlike activityListeners this is a plain HashSet, so it must not be changed from inside
     * onForeground or onBackground while the loop is iterating it.
     */
    private static Set<ForegroundListener> foregroundListeners = new HashSet<ForegroundListener>();
    /**
     * Elapsed-realtime timestamp of the move to foreground, or 0 while in background.
     */
    private static long resumedAt;

    /**
     * Returns its argument so a caller can set and use the value in one expression.
     */
    public static long setResumedAt(long resumedAt) {
        ActivityTracker.resumedAt = resumedAt;
        return resumedAt;
    }

    public static Activity setForegroundActivity(Activity activity) {
        ActivityTracker.foregroundActivity = activity;
        return activity;
    }

    /**
     * Returns the live set itself, not a copy, as a raw type.
     */
    public static Set getActivityListeners() {
        return activityListeners;
    }

    public static void addActivityListener(ActivityListener listener) {
        if (listener != null) {
            activityListeners.add(listener);
        }
    }

    public static void addForegroundListener(ForegroundListener listener) {
        if (listener != null) {
            foregroundListeners.add(listener);
        }
    }

    public static long getResumedAt() {
        return ActivityTracker.resumedAt;
    }

    public static Set getForegroundListeners() {
        return foregroundListeners;
    }

    public static Activity getForegroundActivity() {
        return ActivityTracker.foregroundActivity;
    }

    /**
     * Does nothing when the context or its application context is null or not an Application. Each
     * call registers another callback object, so calling it twice makes every listener fire twice
     * per event.
     */
    public static void registerLifecycle(Context context) {
        if (context != null) {
            if (context.getApplicationContext() != null) {
                if (context.getApplicationContext() instanceof Application) {
                    Application application = (Application) context.getApplicationContext();
                    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle bundle) {
                            Iterator activityIt = ActivityTracker.getActivityListeners().iterator();

                            while (activityIt.hasNext()) {
                                ActivityListener listener = (ActivityListener) activityIt.next();
                                listener.onCreated(activity, bundle);
                            }

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            Iterator activityIt = ActivityTracker.getActivityListeners().iterator();

                            while (activityIt.hasNext()) {
                                ActivityListener listener = (ActivityListener) activityIt.next();
                                listener.onDestroyed(activity);
                            }

                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                            Iterator activityIt = ActivityTracker.getActivityListeners().iterator();

                            while (activityIt.hasNext()) {
                                ActivityListener listener = (ActivityListener) activityIt.next();
                                listener.onPaused(activity);
                            }

                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                            // Activity listeners are notified before the foreground check, for
                            // both resume and stop.
                            Iterator activityIt = ActivityTracker.getActivityListeners().iterator();

                            while (activityIt.hasNext()) {
                                ActivityListener listener = (ActivityListener) activityIt.next();
                                listener.onResumed(activity);
                            }
                            // First resume after being in background: app came to foreground
                            if (ActivityTracker.getResumedAt() == 0) {
                                ActivityTracker.setResumedAt(SystemClock.elapsedRealtime());
                                Iterator foregroundIt = ActivityTracker.getForegroundListeners().iterator();
                                while (foregroundIt.hasNext()) {
                                    ((ForegroundListener) foregroundIt.next()).onForeground();
                                }
                            }
                            // Set after the foreground listeners run, so during onForeground
                            // getForegroundActivity still returns null after a background period.
                            ActivityTracker.setForegroundActivity(activity);
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                        }

                        // Start and save-instance-state events are not forwarded to any listener.
                        @Override
                        public void onActivityStarted(Activity activity) {

                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            Iterator activityIt = ActivityTracker.getActivityListeners().iterator();

                            while (activityIt.hasNext()) {
                                ActivityListener listener = (ActivityListener) activityIt.next();
                                listener.onStopped(activity);
                            }
                            Activity foregroundActivity = ActivityTracker.getForegroundActivity();
                            // Example: A resumes, then B resumes, so B is recorded; A stopping
                            // leaves B in place and fires nothing, and B stopping resets the state
                            // and fires onBackground. While no activity is recorded, every stop
                            // fires onBackground again.
                            if (foregroundActivity == null || foregroundActivity == activity) {
                                ActivityTracker.setResumedAt(0L);
                                ActivityTracker.setForegroundActivity(null);

                                Iterator foregroundIt = ActivityTracker.getForegroundListeners().iterator();
                                while (foregroundIt.hasNext()) {
                                    ((ForegroundListener) foregroundIt.next()).onBackground();
                                }

                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Removing a listener that is not in the set changes nothing.
     */
    public static void removeActivityListener(ActivityListener listener) {
        activityListeners.remove(listener);
    }

    public static void removeForegroundListener(ForegroundListener listener) {
        foregroundListeners.remove(listener);
    }

}
