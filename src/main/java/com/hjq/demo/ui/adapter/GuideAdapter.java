/*
 * Shows the guide pages. The constructor fills the adapter with three drawable resource IDs, and
 * each view holder displays the ID at its position as a full image, so pages appear in the order
 * the IDs are added.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;

/**
 *    desc   : 引导页
 */
public final class GuideAdapter extends AppAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);

        // 设置图片资源
        addItem(R.drawable.guide_1_bg);
        // Each addItem appends one page, so the page count is the number of calls here.
        addItem(R.drawable.guide_2_bg);
        addItem(R.drawable.guide_3_bg);
    }

    @NonNull
    @Override
    public GuideAdapter.GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every position, so viewType is ignored.
        return new GuideViewHolder();
    }

    public final class GuideViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView imageView;

        private GuideViewHolder() {
            super(R.layout.guide_item);
            // The cast requires guide_item's item view to be an ImageView; any other type throws
            // ClassCastException when the holder is built.
            imageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // The Integer item is unboxed to the int resource ID that setImageResource takes.
            imageView.setImageResource(getItem(position));
        }
    }
}
