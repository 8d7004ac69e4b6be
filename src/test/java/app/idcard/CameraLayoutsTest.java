/*
 * Robolectric checks of two camera layouts: a StackLayout placed at an offset must lay out its
 * child relative to its own top-left corner, and an OcrCameraLayout with no preview attached must
 * still take a landscape frame.
 */
package app.idcard;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraLayoutsTest {

    @Test
    public void stackLayoutFillsItselfFromItsOwnOrigin() {
        Context context = RuntimeEnvironment.getApplication();
        StackLayout stack = new StackLayout(context);
        View child = new View(context);
        stack.addView(child);
        stack.layout(100, 50, 300, 250);
        // The stack spans 100..300 by 50..250, so the child's rect is 0,0 to 200,200 in the
        // stack's own coordinates.
        assertEquals(new Rect(0, 0, 200, 200), new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
    }

    @Test
    public void ocrCameraLayoutWithoutPreviewLaysOutInLandscape() {
        OcrCameraLayout layout = new OcrCameraLayout(RuntimeEnvironment.getApplication());
        layout.layout(0, 0, 800, 400);
        assertEquals(800, layout.getWidth());
    }
}
