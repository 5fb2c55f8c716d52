/*
 * Gathers the cache size of each user-installed app returned by Utils.getUserInstallApplications
 * and hands each result to a PackageInfoListener. The constructor submits doInBackground to the
 * shared ExecutorController, so building the object starts the work and the caller calls nothing
 * else. For each app a fresh PackageInfo gets the label and package name. On Android O and later
 * StorageStatsManager is queried in a further background task, and on older releases the hidden
 * getPackageSizeInfo is called through reflection with a CheckPackageState observer. Results
 * arrive later, from background threads, each tagged with the app's index and the list size.
 */
package com.soldaro.goodcleaner.device.storage;

import android.annotation.TargetApi;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;
import android.util.Log;

import cleaner.com.accessibilitycorelib.model.Application;

import com.soldaro.goodcleaner.device.helper.ExecutorController;
import com.soldaro.goodcleaner.helper.Utils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class GetPackagesCacheTask
{
	public static final String LOG_TAG = GetPackagesCacheTask.class.getName();
	PackageManager packageManager;
	private PackageInfoListener mListener;
	private Context context;

	/**
	 * The context is kept for the system services and for size formatting in the Android O branch.
	 */
	public GetPackagesCacheTask(Context context, PackageInfoListener listener)
	{
		this.packageManager = context.getPackageManager();
		this.mListener = listener;
		this.context = context;
		ExecutorController.getInstance().execute(this::doInBackground);
	}

	protected void doInBackground()
	{
		List<Application> lPackages = Utils.getUserInstallApplications(context);
		Log.e("MyTest",  lPackages.size() +" size clean");
		for (int i =0;  i < lPackages.size(); i++)
		{
			Application applicationInfo = lPackages.get(i);
			PackageInfo packageInfo = new PackageInfo();
			try {
				// If the package was removed after the list was built, the label lookup throws,
				// appName stays null and the app is still measured by package name.
				packageInfo.appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(applicationInfo.getPackageName(),
						PackageManager.GET_META_DATA));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			packageInfo.packageName = applicationInfo.getPackageName();	
			try
			{
				// The index i and the list size travel with each request so every callback can say
				// which app it belongs to, such as index 4 of 20.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				{
					getInfoSizeForAndroidO(packageInfo.packageName, packageInfo, i, lPackages.size());
				}
				else
				{
					// getPackageSizeInfo is hidden API, so it is called through reflection
					Method getPackageSizeInfo = packageManager.getClass().getMethod("getPackageSizeInfo", String.class,
							IPackageStatsObserver.class);
					getPackageSizeInfo.invoke(packageManager, packageInfo.packageName,
							new CheckPackageState(mListener, packageInfo, lPackages.size(), i));
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.O)
	private void getInfoSizeForAndroidO (String packageName, PackageInfo info, int index, int total) {
		ExecutorController.getInstance().execute(() -> {
			StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
			android.os.storage.StorageManager storageManager =
					(android.os.storage.StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
			List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
			UserHandle user = android.os.Process.myUserHandle();
			StorageStats storageStats;

			UUID uuid;
			for (StorageVolume storageVolume : storageVolumes) {
				try {
					String uuidStr = storageVolume.getUuid();
					// A null UUID, or one that is not a canonical UUID string such as a FAT-style
					// serial like 1234-ABCD, is queried as UUID_DEFAULT.
					uuid = !isValidUUID(uuidStr)?android.os.storage.StorageManager.UUID_DEFAULT:UUID.fromString(uuidStr);
					storageStats = storageStatsManager.queryStatsForPackage(uuid, packageName, user);
					info.cacheSize = storageStats.getCacheBytes();
					info.stats = null;
					mListener.onCacheSizeUpdated(info, index, total);
					Log.e("MyTest", packageName);
					Log.e("AppLog", "getAppBytes:" + Formatter.formatShortFileSize(context, storageStats.getAppBytes())
							+" getCacheBytes:" + Formatter.formatShortFileSize(context, storageStats.getCacheBytes())
							+" getDataBytes:" + Formatter.formatShortFileSize(context, storageStats.getDataBytes()));
					Log.e("AppLog", "=======================================================================================");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Accepts only strings that parse and print back unchanged. UUID.fromString is lenient, so
	 * 1-2-3-4-5 parses but prints as 00000001-0002-0003-0004-000000000005 and is rejected.
	 * Uppercase hex is rejected too, because toString prints lowercase. Null and unparsable
	 * strings return false.
	 */
	public static boolean isValidUUID(String s)
	{
		if (s == null)
		{
			return false;
		}
		UUID uuid;
		try
		{
			uuid = UUID.fromString(s);
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
		return uuid.toString().equals(s);
	}
	
	/**
	 * Observer for the pre-O hidden size API; it carries the PackageInfo and its position so the
	 * asynchronous answer can be matched to the right app.
	 */
	private class CheckPackageState extends IPackageStatsObserver.Stub
	{
		private PackageInfoListener mListener;
		private PackageInfo mInfo;
		private int mIndex;
		private int mTotal;
		public CheckPackageState(PackageInfoListener listener, PackageInfo info, int total, int index)
		{
			this.mListener = listener;
			this.mInfo = info;			
			this.mIndex = index;
			this.mTotal = total;
		}

		@Override
		public void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException
		{
			mInfo.stats = stats;
			mInfo.cacheSize = stats.externalCacheSize;
			mListener.onCacheSizeUpdated(mInfo, mIndex, mTotal);
		}
	}
}
