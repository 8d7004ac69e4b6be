/*
 * A video player built from a VideoView with a title bar laid over its top. Player events, title
 * taps, full-screen changes and host pauses all go to one PlayerCallback. Each call is guarded by
 * a null check, so the view works without a callback. Tapping the view flips mFullScreen, which
 * hides or shows the title and tells the callback. After setLifecycleOwner, ON_PAUSE pauses
 * playback and asks the callback to save the position, and ON_DESTROY stops playback.
 */
package com.hjq.demo.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Locale;

/**
 *    desc   : 视频播放控件：VideoView 上方是标题（点击返回），单击画面切换全屏（隐藏标题），
 *             开启手势时可用进度条拖动，宿主暂停时暂停并保存进度，销毁时释放
 */
public final class PlayerView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, LifecycleEventObserver {

    private final VideoView mVideoView;
    private final TextView mTitleView;
    private PlayerCallback mCallback;
    /**
     * Current full-screen state. Only setFullScreen changes it.
     */
    private boolean mFullScreen;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mVideoView = new VideoView(context);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // 12 dp converted to pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFFFFFFFF);
        // Half-transparent black keeps the title readable over the video.
        mTitleView.setBackgroundColor(0x80000000);
        mTitleView.setPadding(padding, padding, padding, padding);
        mTitleView.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onBackClicked(this);
            }
        });
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Title taps go to the title's own listener, which reports onBackClicked.
        setOnClickListener(v -> setFullScreen(!mFullScreen));
    }

    public void setVideoTitle(String title) {
        mTitleView.setText("‹ " + title);
    }

    public void setVideoSource(String path) {
        mVideoView.setVideoPath(path);
    }

    /** 是否可以拖动进度 */
    public void setGestureEnabled(boolean enabled) {
        // A MediaController supplies the seek bar; null removes it.
        mVideoView.setMediaController(enabled ? new MediaController(getContext()) : null);
    }

    public void start() {
        mVideoView.start();
    }

    public void seekTo(int position) {
        mVideoView.seekTo(position);
    }

    /** 当前播放进度（毫秒） */
    public int getProgress() {
        // Callbacks such as onSavePosition can read this value.
        return mVideoView.getCurrentPosition();
    }

    public void setPlayerCallback(PlayerCallback callback) {
        mCallback = callback;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            // Pauses before the save callback, so the position read there has stopped moving.
            mVideoView.pause();
            if (mCallback != null) {
                mCallback.onSavePosition(this);
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            // Unregisters first, then stops playback.
            mVideoView.stopPlayback();
        }
    }

    private void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        mTitleView.setVisibility(fullScreen ? GONE : VISIBLE);
        if (mCallback == null) {
            return;
        }
        if (fullScreen) {
            mCallback.onEnterFullScreen(this);
        } else {
            mCallback.onExitFullScreen(this);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (mCallback != null) {
            mCallback.onPlayerPrepared(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (mCallback != null) {
            mCallback.onPlayerCompleted(this);
        }
    }

    /** 把毫秒数格式化成 分:秒（超过一小时为 时:分:秒） */
    public static String formatTime(int time) {
        // Converts to whole seconds, dropping the remainder. For example, 3725000 ms becomes 3725
        // s, which formats as 1:02:05, and 65000 ms formats as "01:05".
        time /= 1000;
        int hour = time / 3600;
        int minute = time / 60 % 60;
        int second = time % 60;
        // Hours appear only when nonzero. Minutes wrap at 60 so they are not counted again inside
        // the hours.
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /** 播放回调 */
    public interface PlayerCallback {

        /**
         * Called from onPrepared once the source is ready to play.
         */
        void onPlayerPrepared(PlayerView player);

        void onPlayerCompleted(PlayerView player);

        void onBackClicked(PlayerView player);

        void onEnterFullScreen(PlayerView player);

        void onExitFullScreen(PlayerView player);

        /** 宿主暂停时回调，用来保存播放进度 */
        void onSavePosition(PlayerView player);
    }
}
