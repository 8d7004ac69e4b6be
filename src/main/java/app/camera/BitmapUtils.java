/*
 * Compresses a Bitmap to JPEG at quality 80 into an in-memory byte array.
 */
package app.camera;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 *    desc   : 图片转字节
 */
public class BitmapUtils {

    /**
     * JPEG（质量 80）字节
     */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The quality argument runs from 0 to 100; lower values give smaller byte arrays.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return stream.toByteArray();
    }
}
