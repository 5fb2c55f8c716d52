package com.soldaro.goodcleaner.helper;

import java.util.Locale;

/**
 * Formats byte counts in 1024 steps: B, KB, MB, GB, TB.
 */
public class DeviceMemoryInfo {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * The number with the given digits after the point, the separator, then the unit,
     * e.g. (1536, 1, " ") gives "1.5 KB".
     */
    public static String formatMemSize(long bytes, int digits, String separator) {
        String[] parts = formatMemSizeMas(bytes, digits);
        return parts[0] + separator + parts[1];
    }

    /**
     * {number, unit}, e.g. (1536, 1) gives {"1.5", "KB"}.
     */
    public static String[] formatMemSizeMas(long bytes, int digits) {
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%." + digits + "f", value), UNITS[unit]};
    }
}
