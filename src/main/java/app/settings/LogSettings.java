/*
 * Two mutable static switches, both false until a caller sets them.
 */
package app.settings;

/**
 *    desc   : SDK 日志开关（Logger 读取，默认关闭）
 */
public class LogSettings {

    public static boolean debugEnabled = false;

    public static boolean verboseEnabled = false;
}
