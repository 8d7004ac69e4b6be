/*
 * Small concatenation helpers. Each method builds its result with plain string concatenation or a
 * new StringBuilder.
 */
package app.common.text.util;

/**
 *    desc   : 字符串拼接（StringUtil 使用）
 */
public class StringHelper {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String appendDelimiter(String text, String delimiter) {
        return text + delimiter;
    }

    public static String wrap(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }
}
