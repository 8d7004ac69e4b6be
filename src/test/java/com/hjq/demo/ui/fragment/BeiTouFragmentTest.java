/*
 * Runs one check over eight page fragments, each added fresh to its own HomeActivity. After the
 * page's requests settle, tapping each card must show that card's price in its exchange label.
 */
package com.hjq.demo.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hjq.demo.R;
import com.hjq.demo.TestServer;
import com.hjq.demo.ui.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pack panels that BeiTouFragment, its copies and the lucky-bag and detector pages share: a commit
 * exchanges pack 1 or 2, whose prices in the stand-in are 10 and 20. Each page is added to a HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BeiTouFragmentTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void eachPagesPanelsShowThePricesOfPacksOneAndTwo() {
        TestServer.login();
        Fragment[] pages = {BeiTouFragment.newInstance(""), BeiTouFragment02.newInstance(""),
                BeiTouFragment03.newInstance(""), DudaiListFragment.newInstance(""), FudaiSendFragment.newInstance(""),
                MyDudaiFragment.newInstance(""), TCQJHFragment.newInstance(""), TanCeQiFragment.newInstance("")};
        // Each page gets its own HomeActivity, so only that page sits in android.R.id.content. The
        // simple class name is the assertion message, so a failure names the page.
        for (Fragment page : pages) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            TestServer.settle();
            View view = page.getView();
            view.findViewById(R.id.ll_task_left).performClick();
            assertEquals(page.getClass().getSimpleName(), "兑换：10金蛇", text(view, R.id.tv_chage));
            view.findViewById(R.id.ll_task_right).performClick();
            assertEquals(page.getClass().getSimpleName(), "兑换：20金蛇", text(view, R.id.tv_chage_right));
        }
    }

    /**
     * Reads a TextView's text as a String so it compares equal to the expected literal; the cast
     * fails if the id is not a TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
