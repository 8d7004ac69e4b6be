package com.hjq.demo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XCollapsingToolbarLayoutTest {

    @Test
    public void scrollingTheListUpCollapsesTheHeaderAndPullingDownExpandsIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XCollapsingToolbarLayout layout = new XCollapsingToolbarLayout(activity);
        FrameLayout header = new FrameLayout(activity);
        header.addView(new Toolbar(activity), new FrameLayout.LayoutParams(-1, 50));
        layout.addView(header, new LinearLayout.LayoutParams(-1, 200));
        View content = new View(activity);
        layout.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        layout.onFinishInflate();
        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        List<Boolean> states = new ArrayList<>();
        layout.setOnScrimsListener((view, shown) -> states.add(shown));

        // 头部 200 只能收起到 Toolbar 的 50，内容加高 150 后正好铺满
        assertEquals(750, content.getMeasuredHeight());
        int[] consumed = new int[2];
        layout.onNestedPreScroll(content, 0, 500, consumed, ViewCompat.TYPE_TOUCH);
        assertEquals(150, consumed[1]);
        assertTrue(layout.isScrimsShown());

        layout.onNestedScroll(content, 0, 0, 0, -500, ViewCompat.TYPE_TOUCH);
        assertEquals(0, layout.getScrollY());
        assertFalse(layout.isScrimsShown());
        assertEquals(Arrays.asList(true, false), states);
    }
}
