/*
 * Event pairing a found app's PackageInfo with whether its row is selected; the flag lives here,
 * apart from the PackageInfo's own selected field.
 */
package com.soldaro.goodcleaner.helper.events;

import com.soldaro.goodcleaner.device.storage.PackageInfo;

/**
 * An app found by a scan.
 */
public class PackageEvent {

    public PackageInfo packageInfo;
    public boolean selected;

    public PackageEvent(PackageInfo packageInfo, boolean selected) {
        this.packageInfo = packageInfo;
        this.selected = selected;
    }
}
