/*
 * Checks that XswSdk.openHome accepts the application context rather than an activity and starts
 * XswWebViewActivity; the started intent is read back from the application's shadow.
 */
package app.sdk2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.flashgame.xswsdk.activity.XswWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XswSdkTest {

    @Test
    public void homeOpensFromTheApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        XswSdk.openHome(app, "2");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(XswWebViewActivity.class.getName(), started.getComponent().getClassName());
    }
}
