/*
 * Computes the MD5 digest of a string as lowercase hexadecimal. md5Encode encodes the text with
 * the given charset, or with the platform default when the charset is null or empty.
 * byteArrayToHexString then maps each of the 16 digest bytes to two characters through hexDigits.
 */
package app.sdk.hash;

import java.security.MessageDigest;

/**
 * Md5工具类
 */
public class Md5Util {

    /**
     * byteToHexString -> 可变字符串 -> 每转换一次后追加到可变字符串
     */
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a",
            "b", "c", "d", "e", "f"};

    /**
     * 转换字节数组为16进制字串
     *
     * @param b 字节数组
     * @return 16进制字串
     */
    private static String byteArrayToHexString(byte[] b) {
        // 可变字符串
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // 转换 -> 追加
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * 转换byte到16进制
     *
     * @param b 要转换的byte
     * @return 16进制格式
     */
    private static String byteToHexString(byte b) {

        int n = b;
        // Java bytes are signed, so adding 256 maps -1 to 255 and -128 to 128, which keeps n
        // within 0..255.
        if (n < 0) {
            n = 256 + n;
        }

        // For example, n = 171 gives x = 10 and y = 11, which produces "ab"; both indices stay
        // within 0..15.
        int x = n / 16;
        // 余数
        int y = n % 16;

        return hexDigits[x] + hexDigits[y];
    }

    public static String md5(String origin) {
        return md5Encode(origin, "UTF-8");
    }

    /**
     * MD5 加密
     *
     * @param origin   要加密的字符串
     * @param charset  字符集
     * @return 加密后的字符串，出错时返回原字符串
     */
    public static String md5Encode(String origin, String charset) {
        // If hashing or encoding throws, the copy of origin made next is returned unchanged. A
        // null origin makes that copy throw, so null is returned.
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");

            if (charset == null || "".equals(charset)) {

                // MD5 加密
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            } else {
                resultString = byteArrayToHexString(md.digest(resultString.getBytes(charset)));
            }
        } catch (Exception exception) {
        }

        return resultString;
    }

}
