/*
 * Shows one image full screen by wrapping its URL in a single-element list for a ViewPager2
 * adapter. The adapter is created in initView and filled in initData, so initView must run first.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.ui.adapter.ImagePreviewAdapter;

import java.util.Collections;

/**
 *    desc   : 查看大图
 */
public final class ImagePreviewActivity extends AppActivity {

    private static final String INTENT_KEY_IN_IMAGE_URL = "imageUrl";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(INTENT_KEY_IN_IMAGE_URL, url);
        // Starting an Activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ImagePreviewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initView() {
        ViewPager2 viewPager = findViewById(R.id.vp_image_preview_pager);
        adapter = new ImagePreviewAdapter(this);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Even a missing URL yields a one-item list, so the pager always has exactly one page.
        adapter.setData(Collections.singletonList(getString(INTENT_KEY_IN_IMAGE_URL)));
    }
}
