/*
 * Records preview frames into an MP4 for a fixed number of seconds on a single HandlerThread. The
 * public methods only post work to that thread, so open, encode, drain, finish and release run in
 * order there and share codec, muxer and track without locks. open sets up the encoder and muxer
 * and starts a one-second tick. Each process call converts a frame, feeds it to the encoder and
 * drains any ready output into the muxer. When the tick reaches the limit, finish ends the stream
 * and reports the result.
 */
package com.sdk.alive.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import alive.code.DetectState;
import alive.core.AliveDetectedApp;
import app.common.Logger;
import app.util.YuvUtils;
import sdk.callback.ValueListener;

/**
 *    desc   : 把相机预览帧（NV21）录成 H.264 的 mp4：start(秒数) 开始录制，其间 process 收到的帧
 *             转成竖屏 NV12 交给编码器；每满一秒回调 onValue(秒数)，到时回调 onValue(文件路径)，
 *             录制失败时回调 onValue((String) null)。编码器缓冲区和封装器的取法由两个子类提供。
 */
public abstract class FrameProcessor {

    private final int width;
    private final int height;
    private final ValueListener listener;

    /**
     * Created by the first start() and cleared by close(). While it is null, process() and stop()
     * do nothing.
     */
    private HandlerThread thread;
    private Handler handler;

    protected MediaCodec codec;
    protected MediaMuxer muxer;
    /**
     * Muxer track index. It stays -1 until the encoder reports its output format, and no samples
     * are written before then.
     */
    private int track;
    private File file;
    private long startNanos;
    private int seconds;
    private int elapsed;

    /**
     * Runs on the handler thread once a second after open and reports each elapsed second. At the
     * limit it finishes instead of reposting, so with seconds 3 the listener receives 1, 2, 3 and
     * then the path or null.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            listener.onValue(elapsed);
            if (elapsed >= seconds) {
                finish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * @param width  预览宽
     * @param height 预览高
     */
    public FrameProcessor(int width, int height, ValueListener listener) {
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    protected abstract MediaMuxer createMuxer(File file) throws IOException;

    protected abstract ByteBuffer inputBuffer(int index);

    protected abstract ByteBuffer outputBuffer(int index);

    public synchronized void start(final int seconds) {
        if (thread == null) {
            thread = new HandlerThread("FrameProcessor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        DetectState.busy.set(true);
        DetectState.videoRecording.set(true);
        // Opening is posted, so frames queued before it meet a null codec and are skipped, while
        // frames sent afterwards reach the new encoder.
        handler.post(() -> open(seconds));
    }

    public synchronized void process(final byte[] nv21) {
        if (thread != null) {
            // The array is captured and encoded later, so the caller must not refill it until the
            // posted task has run.
            handler.post(() -> encode(nv21));
        }
    }

    /**
     * 停止录制（录到的不再交出）
     */
    public synchronized void stop() {
        if (thread != null) {
            // Cancelling the tick inside the posted task keeps it ordered after any open already
            // queued. A stopped recording reports neither a path nor null.
            handler.post(() -> {
                handler.removeCallbacks(tick);
                release();
            });
        }
    }

    public synchronized void close() {
        stop();
        if (thread != null) {
            // 已排队的任务做完后线程结束
            thread.quitSafely();
            // Cleared so that a later start() builds a fresh thread.
            thread = null;
        }
    }

    private void open(int seconds) {
        // Drops any codec and muxer left over from an earlier recording before new ones are made.
        release();
        try {
            file = new File(AliveDetectedApp.getContext().getCacheDir(), "alive_" + System.currentTimeMillis() + ".mp4");
            // 旋转后宽高互换
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, height, width);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // width * height * 3 bits per second; a 320 by 240 preview asks for 230400.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 3);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // The muxer is created now but started only in drain, once the output format is known,
            // because tracks can be added only before start.
            muxer = createMuxer(file);
            track = -1;
            this.seconds = seconds;
            elapsed = 0;
            // Frame timestamps and the first tick both count from this point.
            startNanos = System.nanoTime();
            handler.postDelayed(tick, 1000);
        } catch (Exception e) {
            // Any setup failure happens before the tick is posted, so after this null no finish
            // follows for this attempt.
            Logger.logError("FrameProcessor", "open: " + e);
            release();
            listener.onValue((String) null);
        }
    }

    private void encode(byte[] nv21) {
        // Frames that arrive before open, after release or after a failure are dropped here.
        if (codec == null) {
            return;
        }
        try {
            byte[] frame = YuvUtils.convertAndRotate(nv21, width, height);
            // Waits up to 10 ms (the timeout is in microseconds) for an input buffer. A negative
            // index or a null frame skips queuing, but output is still drained.
            int index = codec.dequeueInputBuffer(10_000);
            if (frame != null && index >= 0) {
                ByteBuffer buffer = inputBuffer(index);
                // clear resets position and limit, so put writes from the start of the buffer.
                buffer.clear();
                buffer.put(frame);
                // Microseconds since open: a frame 2.5 s in gets 2500000.
                codec.queueInputBuffer(index, 0, frame.length, (System.nanoTime() - startNanos) / 1000, 0);
            }
            drain(false);
        } catch (Exception e) {
            Logger.logError("FrameProcessor", "encode: " + e);
            // The tick is cancelled as well, so finish never runs on the released codec and the
            // listener hears only this null.
            handler.removeCallbacks(tick);
            release();
            listener.onValue((String) null);
        }
    }

    /**
     * Loops until the codec has nothing ready or signals end of stream. With end false each poll
     * returns at once; with end true each poll waits up to 10 ms so the final samples can arrive.
     */
    private void drain(boolean end) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, end ? 10_000 : 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The format arrives once, before any data. Adding the track here and starting the
                // muxer is what makes track non-negative.
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                // Codec-config buffers are skipped because the format added to the track already
                // carries that setup data. Samples that arrive before a track exists are dropped.
                if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    ByteBuffer buffer = outputBuffer(index);
                    // Narrows the buffer to the sample's bytes, which is the region
                    // writeSampleData reads.
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    muxer.writeSampleData(track, buffer, info);
                }
                // Every dequeued output buffer goes back to the codec, whether or not it was
                // written.
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Nothing ready. With end true this also ends the drain if end of stream has not
                // appeared within one wait; other negative codes loop and poll again.
                return;
            }
        }
    }

    /**
     * 到时：写完文件并交出路径
     */
    private void finish() {
        // Stays null unless the muxer started and stopped without error, so a recording with no
        // track, or one that failed while ending, reports null.
        String path = null;
        try {
            // An empty buffer flagged END_OF_STREAM tells the encoder that input is over. If no
            // input buffer frees up within 10 ms, the flag is never queued.
            int index = codec.dequeueInputBuffer(10_000);
            if (index >= 0) {
                codec.queueInputBuffer(index, 0, 0, (System.nanoTime() - startNanos) / 1000,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            drain(true);
            if (track >= 0) {
                // stop finalises the MP4 and is valid only after start, which is why track is
                // checked first.
                muxer.stop();
                path = file.getPath();
            }
        } catch (Exception e) {
            Logger.logError("FrameProcessor", "finish: " + e);
        }
        // Reached on both the success path and the failure path, so the codec is always freed
        // before the callback.
        release();
        listener.onValue(path);
    }

    /**
     * Each field is nulled after it is freed, so repeated calls do nothing more.
     * HighApiFrameProcessor extends this method to close its output file.
     */
    protected void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
                // 未启动或已出错
            }
            codec.release();
            codec = null;
        }
        if (muxer != null) {
            try {
                muxer.release();
            } catch (Exception ignored) {
                // 未启动时 release 会报停止失败
            }
            muxer = null;
        }
    }
}
