/*
 * Scans running app processes in the background and turns each one that is neither this app nor a
 * name-matched system package into a storage PackageInfo with label, icon and memory size. Each
 * step is reported to the listener with its zero-based position and the process count, and a final
 * call with a null package marks the end. The constructor picks the path by API level: below N it
 * runs the process scan, while on N and later it only logs the base activities of up to 20 running
 * tasks. Work runs on the shared executor, so listener calls arrive off the caller's thread.
 */
package com.soldaro.goodcleaner.device.ram;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.soldaro.goodcleaner.device.helper.ExecutorController;
import com.soldaro.goodcleaner.device.storage.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class GetRunningProcessesTask {


    public static final String LOG_TAG = GetRunningProcessesTask.class.getName();

    private PackageManager pm;
    private ActivityManager am;
    private Context mContext;
    private UsageStatsManager usageStatsManager;
    /**
     * Filled only on the N-and-later path, from getRunningTasks.
     */
    private List<ActivityManager.RunningTaskInfo> processInfos;

    /**
     * Kept as a field rather than a loop local so onProgressUpdate can report the current
     * position.
     */
    private int index;
    /**
     * Held so onProgressUpdate can report the total process count.
     */
    private List<AndroidAppProcess> processes;
    private RamManager.PackagesLoadedListener mListener;

    public GetRunningProcessesTask(Context context, RamManager.PackagesLoadedListener listener) {
        mContext = context;
        pm = context.getPackageManager();
        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        mListener = listener;

        ExecutorController.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    doInBackground();
                } else {
                    getUsageStatsList();
                }
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public List<UsageStats> getUsageStatsList() {
        Log.d("RunningTasksManager", "start");
        // Caps the result at 20 tasks.
        processInfos = am.getRunningTasks(20);
        Log.d("RunningTasksManager", "start = " + processInfos.size());
        for (ActivityManager.RunningTaskInfo info : processInfos) {
            Log.d("RunningTasksManager", "info = " + info.baseActivity);
        }

        return null;
    }

    /**
     * onProgressUpdate runs even when convert returns null (this app or a system package), so the
     * listener sees one call per process, but only non-null entries are kept. A process whose
     * package lookup throws NameNotFoundException is skipped with no progress call. Example: 5
     * processes, one of them this app, give calls with current 0 to 4 and total 5, then a final
     * call (null, 4, 4).
     */
    protected List<PackageInfo> doInBackground() {
        processes = AndroidProcesses.getRunningAppProcesses();
        List<PackageInfo> packageInfos = new ArrayList<>();

        for (index = 0; index < processes.size(); index++) {
            AndroidAppProcess process = processes.get(index);
            try {
                PackageInfo info = convert(process);
                onProgressUpdate(info);
                if (info != null) packageInfos.add(info);
            } catch (PackageManager.NameNotFoundException e) {
                // ignore exception
            }
        }

        onPostExecute(packageInfos);
        return packageInfos;
    }

    /**
     * values[0] can be null for filtered processes; listeners must cope with a null package on a
     * non-final call.
     */
    protected void onProgressUpdate(PackageInfo... values) {
        if (mListener != null)
            mListener.onPackageLoaded(values[0], index, processes.size());
    }

    /**
     * Signals completion with a null package and current equal to total; the figure is the count
     * of kept entries, not of processes.
     */
    protected void onPostExecute(List<PackageInfo> result) {
        if (mListener != null) {
            mListener.onPackageLoaded(null, result.size(), result.size());
        }
    }

    /**
     * Returns null for this app's own package and for system names, so callers drop those;
     * otherwise label and icon come from the application info and the name from the process.
     */
    private PackageInfo convert(AndroidAppProcess process) throws PackageManager.NameNotFoundException {
        PackageInfo pi = new PackageInfo();
        android.content.pm.PackageInfo packageInfo = process.getPackageInfo(mContext, 0);
        if (mContext.getPackageName().equals(packageInfo.packageName)) {
            return null;
        }

        if (!isSystem(packageInfo)) {
            pi.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            pi.packageName = process.getPackageName();
            pi.icon = packageInfo.applicationInfo.loadIcon(pm);
            pi.ramSize = getRam(process);
            return pi;
        }
        return null;
    }

    /**
     * A single pid is queried, so the array holds one entry and the loop keeps the last value.
     * getTotalPss is in kilobytes, so multiplying by 1024 gives bytes: 51200 KB becomes 52428800.
     */
    private long getRam(AndroidAppProcess process) {
        final Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(new int[]{process.pid});
        long ram = 0;
        for (int i = 0; i < memInfos.length; i++) {
            ram = memInfos[i].getTotalPss() * 1024;
        }

        return ram;
    }

    /**
     * Purely name-based: exact "android", "android.process.acore" or "system", or any name
     * starting with "com.android".
     */
    private boolean isSystem(android.content.pm.PackageInfo packageInfo) {
        String packageName = packageInfo.packageName;

        return packageName.equals("android")
                || packageName.equals("android.process.acore")
                || packageName.equals("system")
                || packageName.startsWith("com.android");
    }
}
