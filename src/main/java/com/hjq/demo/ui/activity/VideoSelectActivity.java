/*
 * Lists the device's videos newest first and toggles tapped ones in a selection list shared with
 * the adapter, so several videos can be selected. VideoBean compares by path, so remove and
 * contains match the new objects each query creates.
 */
package com.hjq.demo.ui.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.ui.adapter.VideoSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 选择视频：列出相册里的视频，点击条目选中或取消
 */
public final class VideoSelectActivity extends AppActivity implements BaseAdapter.OnItemClickListener {

    /** 选中的视频 */
    private final List<VideoBean> selectVideo = new ArrayList<>();

    /**
     * Holds selectVideo by reference, the same list onItemClick edits.
     */
    private VideoSelectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.video_select_activity;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_video_select_list);
        adapter = new VideoSelectAdapter(this, selectVideo);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        List<VideoBean> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        // try-with-resources closes the cursor. If the query returns null, the loop condition
        // stops at once and the close step is skipped.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order: path, duration in milliseconds, size
                // in bytes.
                videos.add(new VideoBean(cursor.getString(0), cursor.getLong(1), cursor.getLong(2)));
            }
        }
        adapter.setData(videos);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        VideoBean video = adapter.getItem(position);
        // remove returns false when the video was not selected, so one call both tests and
        // deselects. Only a miss leads to add.
        if (!selectVideo.remove(video)) {
            selectVideo.add(video);
        }
        // Only the tapped row is redrawn, since no other row's selection changes.
        adapter.notifyItemChanged(position);
    }

    /**
     * 视频信息：路径、时长（毫秒）和大小（字节）
     */
    public static final class VideoBean {

        private final String videoPath;
        private final long videoDuration;
        private final long videoSize;

        public VideoBean(String videoPath, long videoDuration, long videoSize) {
            this.videoPath = videoPath;
            this.videoDuration = videoDuration;
            this.videoSize = videoSize;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public long getVideoSize() {
            return videoSize;
        }

        /** 同一路径即同一个视频 */
        @Override
        public boolean equals(Object obj) {
            // Equality and hashCode both use only the path, which keeps them consistent for list
            // and hash lookups.
            return obj instanceof VideoBean && videoPath.equals(((VideoBean) obj).videoPath);
        }

        @Override
        public int hashCode() {
            return videoPath.hashCode();
        }
    }
}
