/*
 * Checks under Robolectric that CountdownView, once started, disables itself and shows the seconds
 * left, counts down on the main looper, and at zero brings back its earlier text and enables
 * itself again.
 */
package com.hjq.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    @Test
    public void countsDownWhileDisabledThenRestoresItsText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CountdownView view = new CountdownView(activity);
        view.setText("获取验证码");
        activity.setContentView(view);

        view.start();
        assertFalse(view.isEnabled());
        // The full 60 seconds shows at once, before any looper time has passed.
        assertEquals("60 秒", view.getText().toString());
        // idleFor moves the paused main looper's clock forward and runs every tick posted in that
        // time, so after 59 seconds the text reads 60 − 59 = 1 秒.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1 秒", view.getText().toString());
        // The last second takes the count to zero, where the earlier text and the enabled state
        // come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", view.getText().toString());
        assertTrue(view.isEnabled());
    }
}
