/*
 * Wraps the activity and package managers behind one object: it reads free and total memory,
 * starts a CleanTask for every installed application or for a chosen set, and launches the two
 * background package listers. Results never come back as return values except the start/refuse
 * flag of the clean calls; progress and lists arrive later through ProgressListener and the two
 * listener interfaces declared here.
 */
package com.soldaro.goodcleaner.device.ram;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.soldaro.goodcleaner.device.storage.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point for memory figures, cleaning and package listing; cleaning starts only while
 * mCleaning is false. It is set when a clean task starts, and the task clears it when it reports.
 */
public class RamManager {
    private Context mContext;
    private PackageManager pm;
    private ActivityManager am;
    boolean mCleaning;

    public RamManager(Context context) {
        mContext = context;
        am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        pm = mContext.getPackageManager();
    }

    /**
     * availMem is in bytes, as filled by getMemoryInfo.
     */
    public long getAvailableMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * totalMem is in bytes.
     */
    public long getTotalMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

    /**
     * The installed list is fetched before the flag check, so it is built even when the call is
     * refused. Returns true when a task was started and false when one is already running.
     */
    public boolean cleanAllMemory(ProgressListener listener) {
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        if (!mCleaning) {
            mCleaning = true;
            new CleanTask(mContext, this, listener, packages);
            return true;
        }

        return false;
    }

    /**
     * Each entry is resolved by package name; names the package manager no longer knows are
     * dropped. Returns false when nothing resolves or a clean is already running. Example: three
     * entries, one uninstalled, start a task with two applications.
     */
    public boolean cleanApps(ProgressListener listener, List<PackageInfo> packages) {
        List<ApplicationInfo> applicationInfos = new ArrayList<>();
        for (PackageInfo info : packages) {
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = pm.getApplicationInfo(info.packageName, 0);
                if (applicationInfo != null) {
                    applicationInfos.add(applicationInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }
        }

        if (!applicationInfos.isEmpty() && !mCleaning) {
            mCleaning = true;
            new CleanTask(mContext, this, listener, applicationInfos);
            return true;
        }

        return false;
    }

    /**
     * Returns at once; the list arrives later on the executor thread.
     */
    public void getPackagesName(PackagesStrLoadedListener listener) {
        new GetPackagesNames(mContext, listener);
    }

    /**
     * Returns at once; progress arrives on the executor thread.
     */
    public void getRunningApplications(PackagesLoadedListener listener) {
        new GetRunningProcessesTask(mContext, listener);
    }

    /**
     * Per-process calls pass a zero-based current and the process count, and packageInfo may be
     * null for skipped processes; the last call passes null with current equal to total.
     */
    public interface PackagesLoadedListener {
        void onPackageLoaded(PackageInfo packageInfo, int current, int total);
    }

    public interface PackagesStrLoadedListener {
        void onPackageLoaded(List<String> packagesStr);
    }

}
