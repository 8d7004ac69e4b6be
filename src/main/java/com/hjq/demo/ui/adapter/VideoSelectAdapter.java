/*
 * Shows videos as a two-column grid of thumbnails, each with its duration, file size and a check
 * box. The adapter keeps the selection list the caller passes in, not a copy. When the caller adds
 * or removes entries, each row's check state follows on its next bind.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.glide.GlideApp;
import com.hjq.demo.ui.activity.VideoSelectActivity;
import com.hjq.demo.util.SizeFormatter;
import com.hjq.demo.widget.PlayerView;

import java.util.List;

/**
 *    desc   : 视频选择适配器
 */
public final class VideoSelectAdapter extends AppAdapter<VideoSelectActivity.VideoBean> {

    /**
     * This is the caller's own list object; the adapter only reads from it.
     */
    private final List<VideoSelectActivity.VideoBean> selectedVideos;

    public VideoSelectAdapter(Context context, List<VideoSelectActivity.VideoBean> selectedVideos) {
        super(context);
        this.selectedVideos = selectedVideos;
    }

    @NonNull
    @Override
    public VideoSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoSelectViewHolder();
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Puts two cells in each row.
        return new GridLayoutManager(context, 2);
    }

    public final class VideoSelectViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView thumbImage;
        private final CheckBox checkBox;
        private final TextView durationText;
        private final TextView sizeText;

        private VideoSelectViewHolder() {
            super(R.layout.video_select_item);
            thumbImage = findViewById(R.id.iv_video_select_image);
            checkBox = findViewById(R.id.iv_video_select_check);
            durationText = findViewById(R.id.tv_video_select_duration);
            sizeText = findViewById(R.id.tv_video_select_size);
        }

        @Override
        public void onBindView(int position) {
            VideoSelectActivity.VideoBean video = getItem(position);
            // The thumbnail is loaded by Glide straight from the video's file path.
            GlideApp.with(getContext())
                    .load(video.getVideoPath())
                    .into(thumbImage);

            // The box is checked when the selection list holds an item equal to this row's item,
            // judged by VideoBean's equals.
            checkBox.setChecked(selectedVideos.contains(getItem(position)));
            // The duration is narrowed to int before it is formatted as a time.
            durationText.setText(PlayerView.formatTime((int) video.getVideoDuration()));
            sizeText.setText(SizeFormatter.format(video.getVideoSize()));
        }
    }
}
