package app.util;

public class YuvUtils {
    // Copies the Y plane and swaps the bytes of each interleaved chroma pair (NV21 <-> NV12)
    private static byte[] reorderChroma(byte[] src, int width, int height) {
        int frameSize = width * height;
        byte[] result = new byte[frameSize * 3 / 2];
        int j = 0;
        System.arraycopy(src, 0, result, 0, frameSize);
        for (int k = 0; k < frameSize; k++) {
            result[k] = src[k];
        }
        int k = 0;
        int half;
        while (true) {
            // frameSize / 2 is the length of the interleaved chroma plane. Even offsets k move the
            // byte at frameSize + k one position later, and the next loop fills the even
            // positions from the byte after each.
            half = frameSize / 2;
            if (k >= half) {
                break;
            }
            int index = frameSize + k;
            result[index + 1] = src[index];
            k += 2;
        }
        for (; j < half; j += 2) {
            int index = frameSize + j;
            result[index] = src[index + 1];
        }
        return result;
    }

    /**
     * Returns null on any exception, for example when src is shorter than width * height * 3 / 2.
     */
    public static byte[] convertAndRotate(byte[] src, int width, int height) {
        try {
            return YuvUtils.rotate(YuvUtils.reorderChroma(src, width, height), width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Rotates a YUV420 semi-planar frame by walking the source columns from right to left
    private static byte[] rotate(byte[] src, int width, int height) {
        int frameSize = width * height;
        byte[] result = new byte[frameSize * 3 / 2];
        int column = width - 1;
        int out = 0;
        for (int x = column; x >= 0; x--) {
            // The source index reduces to x + (height - 1 - y) * width. So each output row is one
            // source column, read from the bottom row upward.
            int base = x * 2 + (height - 1) * width;
            for (int y = 0; y < height; y++) {
                result[out] = src[base - (y * width + x)];
                out++;
            }
        }
        int uvOut = frameSize;
        // With an even width, column starts odd, so each step reads the byte pair at column - 1
        // and column of one chroma row, in that order. Rows are walked bottom to top, as in the
        // luma loop.
        for (; column > 0; column -= 2) {
            int halfHeight = height / 2;
            int base = column * 2 + (halfHeight - 1) * width + frameSize;
            for (int y = 0; y < halfHeight; y++) {
                int offset = y * width + column;
                result[uvOut] = src[base - 2 - (offset - 1)];
                uvOut++;
                result[uvOut] = src[base - offset];
                uvOut++;
            }
        }
        return result;
    }
}
