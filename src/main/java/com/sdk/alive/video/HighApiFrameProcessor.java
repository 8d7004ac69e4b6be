/*
 * Supplies the muxer and buffer access for API 26 and up. The muxer writes to the descriptor of a
 * RandomAccessFile opened here, and buffers are fetched one index at a time. release frees the
 * codec and muxer through the parent first and only then closes the file, so the muxer has
 * finished with the descriptor before it goes away.
 */
package com.sdk.alive.video;

import android.annotation.TargetApi;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import sdk.callback.ValueListener;

/**
 *    desc   : Android 8.0 起的录制：封装器写到文件描述符，编码器缓冲区按下标取
 */
@TargetApi(Build.VERSION_CODES.O)
public class HighApiFrameProcessor extends FrameProcessor {

    private RandomAccessFile output;

    public HighApiFrameProcessor(int width, int height, ValueListener listener) {
        super(width, height, listener);
    }

    @Override
    protected MediaMuxer createMuxer(File file) throws IOException {
        // Opened read-write because the muxer needs a writable, seekable descriptor. The file is
        // kept in a field because the descriptor is valid only while it stays open.
        output = new RandomAccessFile(file, "rw");
        return new MediaMuxer(output.getFD(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    @Override
    protected ByteBuffer inputBuffer(int index) {
        return codec.getInputBuffer(index);
    }

    @Override
    protected ByteBuffer outputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    @Override
    protected void release() {
        super.release();
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }
    }
}
