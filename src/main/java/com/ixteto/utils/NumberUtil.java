package com.ixteto.utils;

import java.util.Locale;

/**
 * Number formatting for sizes, distances and durations.
 */
public class NumberUtil {

    public static String keepTwoDigits(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String keepOneDigits(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * A size in bytes as B, KB, MB or GB with two decimals.
     */
    public static String formatStoreData(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        return formatStoreDataKb(bytes / 1024.0);
    }

    /**
     * A size in KB as KB, MB or GB with two decimals.
     */
    public static String formatStoreDataKb(double kb) {
        if (kb < 1024) {
            return keepTwoDigits(kb) + "KB";
        } else if (kb < 1024 * 1024) {
            return keepTwoDigits(kb / 1024) + "MB";
        }
        return keepTwoDigits(kb / (1024 * 1024)) + "GB";
    }
}
