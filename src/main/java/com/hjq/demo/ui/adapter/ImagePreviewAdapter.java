/*
 * Shows image addresses one per page. Each string is loaded through Glide into a PhotoView, which
 * adds zoom and pan gestures to the image. Every holder uses the same layout and is rebound
 * whenever its position changes.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.glide.GlideApp;

/**
 *    desc   : 图片预览
 */
public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ImagePreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImagePreviewViewHolder();
    }

    public final class ImagePreviewViewHolder extends AppAdapter<?>.ViewHolder {

        private final PhotoView photoView;

        private ImagePreviewViewHolder() {
            super(R.layout.image_preview_item);
            // The cast requires image_preview_item to inflate to a PhotoView.
            photoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // Glide cancels any earlier request on the same view before it starts this one, so a
            // reused holder does not finish loading the previous page's image.
            GlideApp.with(getContext())
                    .load(getItem(position))
                    .into(photoView);
        }
    }
}
