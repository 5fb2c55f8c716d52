/*
 * Names the special permissions the app checks, each mapped to a Utils check.
 */
package com.soldaro.goodcleaner.helper;

import android.content.Context;

public enum ImportantPermission {

    OVERLAY, USAGE_STATS, ACCESSIBILITY, NONE;

    public boolean isGranted(Context context) {
        switch (this) {
            case OVERLAY:
                return Utils.hasOverlayPermission(context);
            case USAGE_STATS:
                return Utils.hasUsageStatsPermission(context);
            case ACCESSIBILITY:
                return Utils.hasAccessibilityPermission(context);
            // NONE falls here and always counts as granted, so callers can handle "nothing
            // required" the same way as a granted permission.
            default:
                return true;
        }
    }
}
