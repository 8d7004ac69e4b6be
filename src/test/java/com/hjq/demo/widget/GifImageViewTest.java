/*
 * Checks under Robolectric that a GifImageView built in code, then given a drawable resource
 * through setImageResource, ends with no Movie and with a drawable set.
 */
package com.hjq.demo.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifImageViewTest {

    @Test
    public void aViewMadeInCodeShowsAnXmlDrawable() {
        // setup() takes the activity through create, start and resume, so its context carries the
        // AppCompat theme the view needs.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GifImageView view = new GifImageView(activity);

        view.setImageResource(R.drawable.beitou_task_bg);
        // Both checks run on the same view, so the resource has to leave the Movie empty and still
        // produce a drawable.
        assertNull(view.getMovie());
        assertNotNull(view.getDrawable());
    }
}
