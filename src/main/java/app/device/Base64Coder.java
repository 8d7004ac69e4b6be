/*
 * Base64 through android.util.Base64. Encoding uses NO_WRAP, so the output is one line with no
 * line breaks.
 */
package app.device;

import android.util.Base64;

/**
 *    desc   : Base64 编解码（单行输出）
 */
public class Base64Coder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
