/*
 * Formats byte counts either as whole megabytes in the default locale or with one decimal and a
 * 1000- or 1024-based prefix.
 */
package com.valtavo.japanok.format;

import java.util.Locale;

public class SizeFormatter {
    public static String formatMegabytes(long bytes) {
        return String.format(Locale.getDefault(), "%.0f", (double) bytes / 1024 / 1024);
    }


    public static String formatBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // 1,500,000 with si gives exp 2, prefix "M" and "1.5 MB"; values below one unit returned
        // earlier, so exp is at least 1.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
