/*
 * Plays one video described by a VideoPlayParameters object that travels in the "parameters"
 * extra. Callers build the parameters with the with* methods and call launch, which picks this
 * class or its Portrait or Landscape subclass from the orientation and starts it. The activity
 * binds the PlayerView in initView and reads the parameters in initData to set title, source,
 * gesture switch and autoplay. It then answers PlayerView callbacks: it seeks to the stored start
 * position when prepared, repeats or finishes on completion, and stores the current progress when
 * asked. The same object is written to and read from the saved instance state, so a stored
 * position survives recreation.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.idcard.PlayerHooks;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import com.hjq.demo.R;
import com.hjq.demo.app.AppActivity;
import com.hjq.demo.widget.PlayerView;

import java.io.File;

public class VideoPlayActivity extends AppActivity implements PlayerView.PlayerCallback {
    public static final String EXTRA_PARAMETERS = "parameters";

    private PlayerView playerView;

    /**
     * Shared by every callback; onSavePosition changes it in place, so a later onSaveInstanceState
     * writes the newest position.
     */
    private VideoPlayParameters parameters;
    @Override
    public int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    public void onPlayerPrepared(PlayerView player) {
        // A position of 0 or less leaves playback at the start; a positive value, such as one
        // stored by onSavePosition, is sought once the player is prepared.
        final int position = VideoPlayParameters.readStartPosition(parameters);
        if (position > 0) {
            playerView.seekTo(position);
        }
    }

    @Override
    public void initData() {
        parameters = getParcelable(EXTRA_PARAMETERS);
        // The screen cannot play without parameters, so a launch that lacks the extra fails here
        // instead of later in the callbacks.
        if (parameters == null) {
            throw new IllegalArgumentException("are you ok?");
        }
        playerView.setVideoTitle(VideoPlayParameters.readFileName(parameters));
        playerView.setVideoSource(VideoPlayParameters.readFilePath(parameters));
        playerView.setGestureEnabled(VideoPlayParameters.readEnableSeek(parameters));
        // With autoplay off the source and title are still set, but playback is not started here.
        if (parameters.isAutoPlay()) {
            playerView.start();
        }
    }

    @Override
    public void initView() {
        playerView = findViewById(R.id.pv_video_play_view);
        playerView.setLifecycleOwner(this);
        // The activity receives the player callbacks below.
        playerView.setPlayerCallback(this);
    }

    /**
     * 重写状态栏配置参数，隐藏状态栏
     */
    @NonNull
    @Override
    public ImmersionBar getStatusBarConfig() {
        return super.getStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void onPlayerCompleted(PlayerView player) {
        // Repeat takes precedence over finishOnComplete. With repeat on, the video restarts from
        // 0; otherwise the screen closes only when finishOnComplete is set, and with both off it
        // stays open.
        if (VideoPlayParameters.readRepeatPlayback(parameters)) {
            playerView.seekTo(0);
            playerView.start();
        } else if (VideoPlayParameters.readFinishOnComplete(parameters)) {
            finish();
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the parameters with the saved copy, which carries any position stored by
        // onSavePosition before the state was saved.
        parameters = savedInstanceState.getParcelable(EXTRA_PARAMETERS);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_PARAMETERS, parameters);
    }

    @Override
    public void onBackClicked(PlayerView player) {
        onBackPressed();
    }

    @Override
    public void onEnterFullScreen(PlayerView player) {
        PlayerHooks.onPlayerStart(this, player);
    }

    @Override
    public void onExitFullScreen(PlayerView player) {
        PlayerHooks.unbindPlayer(this, player);
    }

    @Override
    public void onSavePosition(PlayerView player) {
        parameters.withStartPosition(player.getProgress());
    }

    /**
     * 视频播放参数
     */
    public static final class VideoPlayParameters implements Parcelable {
        /**
         * Rebuilds parameters from a parcel through the Parcel constructor; Android uses it when
         * the extra or saved state is read back.
         */
        public static final Parcelable.Creator<VideoPlayParameters> CREATOR = new Parcelable.Creator<VideoPlayParameters>() {
            public VideoPlayParameters createFromParcel(Parcel parcel) {
                return new VideoPlayParameters(parcel);
            }

            public VideoPlayParameters[] newArray(int size) {
                return new VideoPlayParameters[size];
            }
        };

        private int startPosition;
        private String filePath;
        private String fileName;
        private int orientation;
        private boolean finishOnComplete;
        private boolean autoPlay;
        private boolean enableSeek;
        private boolean repeatPlayback;

        /**
         * Defaults are seeking enabled, no repeat, autoplay on, finish on completion, unspecified
         * orientation, no file and start position 0.
         */
        public VideoPlayParameters() {
            this.enableSeek = true;
            this.repeatPlayback = false;
            this.autoPlay = true;
            this.finishOnComplete = true;
            this.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: path, name, orientation,
         * start position, then one byte each for seek, repeat, autoplay and finish. Any byte other
         * than 0 reads as true. The defaults set first are all overwritten.
         */
        public VideoPlayParameters(Parcel in) {
            this.enableSeek = true;
            this.repeatPlayback = false;
            this.autoPlay = true;
            this.finishOnComplete = true;
            this.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            this.filePath = in.readString();
            this.fileName = in.readString();
            this.orientation = in.readInt();
            this.startPosition = in.readInt();
            this.enableSeek = in.readByte() != 0;
            this.repeatPlayback = in.readByte() != 0;
            this.autoPlay = in.readByte() != 0;
            this.finishOnComplete = in.readByte() != 0;
        }

        /**
         * These static readers let the activity reach the private getters.
         */
        public static String readFileName(VideoPlayParameters parameters) {
            return parameters.getFileName();
        }

        public static String readFilePath(VideoPlayParameters parameters) {
            return parameters.getFilePath();
        }

        public static boolean readEnableSeek(VideoPlayParameters parameters) {
            return parameters.isEnableSeek();
        }

        public static int readStartPosition(VideoPlayParameters parameters) {
            return parameters.getStartPosition();
        }

        public static boolean readRepeatPlayback(VideoPlayParameters parameters) {
            return parameters.isRepeatPlayback();
        }

        public static boolean readFinishOnComplete(VideoPlayParameters parameters) {
            return parameters.isFinishOnComplete();
        }

        private int getStartPosition() {
            return this.startPosition;
        }

        private String getFilePath() {
            return this.filePath;
        }

        private String getFileName() {
            return this.fileName;
        }

        private boolean isFinishOnComplete() {
            return this.finishOnComplete;
        }

        private boolean isEnableSeek() {
            return this.enableSeek;
        }

        private boolean isRepeatPlayback() {
            return this.repeatPlayback;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * 是否自动播放
         */
        public boolean isAutoPlay() {
            return autoPlay;
        }

        public VideoPlayParameters withOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public VideoPlayParameters withFinishOnComplete(boolean enable) {
            this.finishOnComplete = enable;
            return this;
        }

        public VideoPlayParameters withAutoPlay(boolean enable) {
            this.autoPlay = enable;
            return this;
        }

        public VideoPlayParameters withEnableSeek(boolean enable) {
            this.enableSeek = enable;
            return this;
        }

        public VideoPlayParameters withRepeatPlayback(boolean enable) {
            this.repeatPlayback = enable;
            return this;
        }

        public VideoPlayParameters withStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        /**
         * The path always comes from the file, but the name is taken from it only if none is set.
         * So withFileName("Intro") before withFile keeps "Intro", while calling withFileName after
         * replaces the name the file gave.
         */
        public VideoPlayParameters withFile(File sourceFile) {
            this.filePath = sourceFile.getPath();
            if (this.fileName == null) {
                this.fileName = sourceFile.getName();
            }

            return this;
        }

        public VideoPlayParameters withFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public VideoPlayParameters withFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * Portrait and landscape orientations launch the matching subclass; every other value,
         * including the unspecified default, launches this class itself.
         */
        public void launch(Context context) {
            Intent intent = new Intent();
            switch (this.orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    intent.setClass(context, VideoPlayActivity.Portrait.class);
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    intent.setClass(context, VideoPlayActivity.Landscape.class);
                    break;
                default:
                    intent.setClass(context, VideoPlayActivity.class);
            }

            intent.putExtra(VideoPlayActivity.EXTRA_PARAMETERS, this);
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, since there is no
            // current task to add the screen to.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /**
         * Changing this order or adding a field needs the same change in the Parcel constructor,
         * or values land in the wrong fields.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.filePath);
            dest.writeString(this.fileName);
            dest.writeInt(this.orientation);
            dest.writeInt(this.startPosition);
            dest.writeByte((byte) (this.enableSeek ? 1 : 0));
            dest.writeByte((byte) (this.repeatPlayback ? 1 : 0));
            dest.writeByte((byte) (this.autoPlay ? 1 : 0));
            dest.writeByte((byte) (this.finishOnComplete ? 1 : 0));
        }
    }

    /**
     * The subclasses add no code; launch chooses between them by orientation.
     */
    public static final class Portrait extends VideoPlayActivity {
    }

    public static final class Landscape extends VideoPlayActivity {
    }
}
