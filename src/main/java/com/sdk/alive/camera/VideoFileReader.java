/*
 * Reads a whole file into one byte array sized from File.length(). readFully throws EOFException
 * if fewer bytes arrive, and try-with-resources closes the stream on every path.
 */
package com.sdk.alive.camera;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 *    desc   : 读出录好的视频文件
 */
public class VideoFileReader {

    public static byte[] readBytes(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }
}
