/*
 * Checks that a LivenessFragment survives the recreation of its host activity. The fragment is
 * added under a tag through the platform FragmentManager with a LifecycleListener set, the
 * activity is rebuilt, and the tag must still resolve in the new activity's manager.
 */
package app.liveness.fragment;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.liveness.callback.LifecycleListener;

@RunWith(RobolectricTestRunner.class)
public class LivenessFragmentTest {

    @Test
    public void fragmentRecreatedWithItsActivityKeepsTheActivityAlive() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        LivenessFragment fragment = new LivenessFragment();
        // Every callback method is empty; the test only needs a callback present before the
        // fragment is committed.
        fragment.setCallback(new LifecycleListener() {
            public void start() { }
            public void create(Context context) { }
            public void resume() { }
            public void stop() { }
            public void destroy() { }
            public void pause() { }
        });
        controller.get().getFragmentManager().beginTransaction().add(fragment, "liveness").commitNow();
        // a configuration change: the system builds a new fragment, and nobody sets its callback
        controller.recreate();
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("liveness"));
    }
}
