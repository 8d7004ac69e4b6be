/*
 * Null-or-zero-length checks; a string of only spaces counts as not empty.
 */
package app.device;

/**
 *    desc   : 字符串判空
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
