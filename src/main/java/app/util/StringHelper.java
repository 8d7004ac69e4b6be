/*
 * Wraps a starting string in a new StringBuilder for further appends.
 */
package app.util;

/**
 *    desc   : 字符串拼接
 */
public class StringHelper {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
