/*
 * Supplies the muxer and buffers for older API levels. The muxer opens the file by path itself, so
 * there is no descriptor to close and the parent's release is enough. Buffers come from the
 * codec's arrays, indexed by the number the codec dequeued.
 */
package com.sdk.alive.video;

import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import sdk.callback.ValueListener;

/**
 *    desc   : Android 8.0 以前的录制：封装器按路径打开文件，编码器缓冲区从缓冲区数组取
 */
public class LegacyFrameProcessor extends FrameProcessor {

    public LegacyFrameProcessor(int width, int height, ValueListener listener) {
        super(width, height, listener);
    }

    @Override
    protected MediaMuxer createMuxer(File file) throws IOException {
        return new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected ByteBuffer inputBuffer(int index) {
        return codec.getInputBuffers()[index];
    }

    @Override
    @SuppressWarnings("deprecation")
    protected ByteBuffer outputBuffer(int index) {
        return codec.getOutputBuffers()[index];
    }
}
