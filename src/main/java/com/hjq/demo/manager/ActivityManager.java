/*
 * Tracks live activities by registering itself for lifecycle callbacks: onActivityCreated adds an
 * activity and onActivityDestroyed removes it. init must run first, because it stores the
 * Application that getApplication hands out and starts the recording; activities created before
 * init are never tracked. finishAllActivities walks the list, and exitApp and
 * RequestHandler.toLogin use it.
 */
package com.hjq.demo.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : Activity 管理类：记录存活的 Activity，供退出应用和批量销毁
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * This is null until init runs, so AppConfig and RequestHandler calls that go through
     * getApplication fail before then.
     */
    private Application mApplication;

    private ActivityManager() {}

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /** 销毁所有的 Activity，除了给出的类 */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        // Matching uses exact classes, so a subclass of a kept class is still finished. With no
        // arguments the keep list is empty and every activity is finished.
        List<Class<? extends Activity>> keep = Arrays.asList(classArray);
        // Iterates over a copy so that removals by onActivityDestroyed cannot change the list
        // mid-loop; activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keep.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 退出应用 */
    public void exitApp() {
        finishAllActivities();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
}
