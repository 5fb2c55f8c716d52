/*
 * Receives each app's cache result with its index and the total count.
 */
package com.soldaro.goodcleaner.device.storage;

public interface PackageInfoListener
{
	public void onCacheSizeUpdated(PackageInfo info, int index, int total);
}
