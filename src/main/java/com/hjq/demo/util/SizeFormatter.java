/*
 * Formats a byte count in steps of 1024 with two decimals, using units from B up to TB.
 */
package com.hjq.demo.util;

import java.util.Locale;

/**
 *    desc   : 文件大小格式化，如 1536 → "1.50 KB"
 */
public final class SizeFormatter {

    private SizeFormatter() {}

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        // Divides until the value is below 1024 or the unit reaches TB. For example, 1536 becomes
        // 1.5 KB, and 1024 TB or more stays in TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.ROOT keeps the dot as decimal separator whatever the device locale.
        return String.format(Locale.ROOT, "%.2f %s", size, units[unit]);
    }
}
