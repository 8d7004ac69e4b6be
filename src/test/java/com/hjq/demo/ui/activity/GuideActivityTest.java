/*
 * Opens GuideActivity and checks that its three-page pager shows the indicator and hides the
 * finish button until the last page, where the two swap. Clicking the button must then start
 * HomeActivity and finish the guide.
 */
package com.hjq.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.hjq.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theLastOfThreePagesShowsTheButtonToHome() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.vp_guide_pager);
        View indicator = activity.findViewById(R.id.cv_guide_indicator);
        View button = activity.findViewById(R.id.btn_guide_complete);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(View.INVISIBLE, button.getVisibility());

        // Position 2 is the last of three zero-based pages. Idling the main looper for a second
        // lets the page change and its callbacks run before the visibilities are read.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, indicator.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes when it starts home, so Back from home does not return to it.
        assertTrue(activity.isFinishing());
    }
}
