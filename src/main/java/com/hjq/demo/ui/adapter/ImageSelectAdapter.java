/*
 * Displays candidate image paths in a three-column grid, with a check box on each cell. The check
 * state comes from a selection list handed in by the caller. The adapter reads that list only when
 * a cell is bound, so after the caller adds or removes entries the affected cells must be rebound
 * before their boxes change.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.glide.GlideApp;

import java.util.List;

/**
 *    desc   : 图片选择
 */
public final class ImageSelectAdapter extends AppAdapter<String> {

    private final List<String> selectedImages;

    public ImageSelectAdapter(Context context, List<String> selectedImages) {
        super(context);
        // This stores the caller's own list object, not a copy, so later changes the caller makes
        // to it are seen on the next bind.
        this.selectedImages = selectedImages;
    }

    @NonNull
    @Override
    public ImageSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageSelectViewHolder();
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Three cells per row: for example, 7 images take 3 rows, and the last row holds a single
        // cell.
        return new GridLayoutManager(context, 3);
    }

    public final class ImageSelectViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView imageView;
        private final CheckBox checkBox;

        private ImageSelectViewHolder() {
            super(R.layout.image_select_item);
            imageView = findViewById(R.id.iv_image_select_image);
            checkBox = findViewById(R.id.iv_image_select_check);
        }

        @Override
        public void onBindView(int position) {
            String item = getItem(position);
            // asBitmap decodes the image to a still bitmap, so an animated image shows a single
            // frame.
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(item)
                    .into(imageView);
            // The box is set on every bind because holders are reused. contains matches with
            // String.equals, so a cell is checked only when an equal path string is in the
            // selection.
            checkBox.setChecked(selectedImages.contains(item));
        }
    }
}
