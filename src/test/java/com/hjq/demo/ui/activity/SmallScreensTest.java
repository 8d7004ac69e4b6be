/*
 * Two layout-only screens are checked by building them: Copy's fragment must be resumed with a
 * view, and About's title bar must show its title. The splash-ad screen is built twice. With no
 * token stored it must go to login, and with a token it must go to home with NewHomeFragment as
 * the extra. Either way it finishes.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hjq.demo.R;
import com.hjq.demo.other.LocalStorage;
import com.hjq.demo.ui.fragment.CopyFragment;
import com.hjq.demo.ui.fragment.NewHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that only show their layout, and the splash-ad screen that shows its ad, then checks the login. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void copyShowsItsFragmentAndAboutItsLayout() {
        CopyActivity copy = Robolectric.buildActivity(CopyActivity.class).setup().get();
        // The fragment is looked up by its container id, fg_copy.
        CopyFragment fragment = (CopyFragment) copy.getSupportFragmentManager().findFragmentById(R.id.fg_copy);
        assertTrue(fragment.isResumed() && fragment.getView() != null);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", about.getTitleBar().getTitleView().getText().toString());
    }

    @Test
    public void splashAdShowsItsAdThenGoesToLoginOrHomeByTheToken() {
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // Idling runs the work the screen posted to the main looper, which is where it chooses and
        // starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        // At this point no token has been stored in this test, so the splash screen must go to
        // login.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Storing a token before building a second screen switches it to the logged-in path.
        LocalStorage.getInstance().putString("token", "a-token");
        activity = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NewHomeFragment.class, next.getSerializableExtra("fragmentClass"));
        assertTrue(activity.isFinishing());
    }
}
