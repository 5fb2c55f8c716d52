/*
 * Static helpers for the cleaning screens. They list the installed user apps and the ones used in
 * the last day together with their process memory, map running process names to pids, check the
 * accessibility, overlay and usage-stats permissions, and turn the library's Application records
 * into displayable PackageInfo rows. getRunRecentlyApps builds on getUserInstallApplications and
 * getMemoryOfApp. getRunningProcessesForAndroid_6 does its work on the shared ExecutorController
 * thread and posts its map back to the main thread; the other helpers run on the calling thread.
 */
package com.soldaro.goodcleaner.helper;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import cleaner.com.accessibilitycorelib.StopAppAccessibilityService;
import cleaner.com.accessibilitycorelib.model.Application;

import com.soldaro.goodcleaner.device.helper.ExecutorController;
import com.soldaro.goodcleaner.device.storage.PackageInfo;
import com.soldaro.goodcleaner.ui.fragment.MainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utils {

    /**
     * How far back an app counts as used lately.
     */
    private static final long RECENT_PERIOD = 24 * 60 * 60 * 1000L;

    public interface RunningProcessesListener {
        /**
         * Process name to pid.
         */
        void onProcessesLoaded(Map<String, Integer> processes);
    }

    /**
     * The settings screen of an app; a new task, since services start it too.
     */
    public static Intent AppDetailsIntent(String packageName) {
        // The package: URI names the app whose details page opens.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * The installed apps among the given ones, ticked, with their label, icon and size as RAM.
     */
    public static List<PackageInfo> applicationToPackageInfo(Context context, List<Application> applications) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> result = new ArrayList<>();
        // Looks up each application by package name and drops any the package manager cannot find,
        // so the result keeps input order but can be shorter than the input.
        for (Application application : applications) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(application.getPackageName(), 0);
                PackageInfo packageInfo = new PackageInfo();
                packageInfo.packageName = application.getPackageName();
                packageInfo.appName = pm.getApplicationLabel(info).toString();
                packageInfo.icon = pm.getApplicationIcon(info);
                // The Application's size becomes ramSize; for rows from getRunRecentlyApps this is
                // the PSS in bytes, or 0 when the app had no process.
                packageInfo.ramSize = application.getSize();
                // Every row starts selected.
                packageInfo.selected = true;
                result.add(packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                // not an installed app's process
            }
        }
        return result;
    }

    public static boolean checkIsAccessibilitySet(Context context) {
        return hasAccessibilityPermission(context);
    }

    /**
     * True when our accessibility service is among the enabled ones.
     */
    public static boolean hasAccessibilityPermission(Context context) {
        // The secure setting is a colon-separated list of flattened component names, such as
        // pkg/.Service:other/.Svc, and it can be null or empty when no service is on.
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName ours = new ComponentName(context, StopAppAccessibilityService.class);
        // Each entry is unflattened and compared as a ComponentName, so both the short and the
        // full class-name forms of the service match, and an entry that cannot be parsed gives
        // null and never matches.
        for (String service : enabled.split(":")) {
            if (ours.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Before Android M: asks the system to free all app caches (hidden PackageManager call).
     */
    public static void clearCache(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // IPackageDataObserver and freeStorageAndNotify are not in the public SDK, so both are
            // found by reflection at run time.
            Class<?> observer = Class.forName("android.content.pm.IPackageDataObserver");
            // Passing Long.MAX_VALUE as the bytes to free asks for as much cache as can be freed,
            // and the null observer means no completion callback.
            pm.getClass().getMethod("freeStorageAndNotify", long.class, observer)
                    .invoke(pm, Long.MAX_VALUE, null);
        } catch (Exception e) {
            Logger.logError("Utils", e);
        }
    }

    public static Locale getCurrentLocale(Context context) {
        // From N on, the configuration holds a locale list whose first entry is the primary
        // locale, while earlier versions have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * The PSS of a process, in bytes.
     */
    public static long getMemoryOfApp(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        android.os.Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        // getTotalPss is in kilobytes, so it is multiplied by 1024; for example, 20,480 KB gives
        // 20,971,520 bytes, and a null or empty array gives 0.
        return infos == null || infos.length == 0 ? 0 : infos[0].getTotalPss() * 1024L;
    }

    /**
     * The user apps used lately, not this one, each with the memory of its running process.
     */
    public static List<Application> getRunRecentlyApps(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The returned buckets can overlap the window and extend outside it, which is why
        // lastTimeUsed is checked again below.
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - RECENT_PERIOD, now);
        Map<String, Integer> pids = new HashMap<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            // Keyed by process name, so an app's main process is found by its package name, and a
            // later process with the same name overwrites an earlier pid.
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                pids.put(process.processName, process.pid);
            }
        }
        // Collects the package names of user-installed apps other than this one; only these are
        // kept below.
        List<String> users = new ArrayList<>();
        for (Application application : getUserInstallApplications(context)) {
            users.add(application.getPackageName());
        }
        List<Application> result = new ArrayList<>();
        List<String> added = new ArrayList<>();
        // A null stats list gives an empty result.
        if (stats == null) {
            return result;
        }
        for (UsageStats stat : stats) {
            String packageName = stat.getPackageName();
            // Skips apps not used within the last 24 hours, system apps, this app, and packages
            // already added, since several buckets can name the same package.
            if (stat.getLastTimeUsed() < now - RECENT_PERIOD || !users.contains(packageName) || added.contains(packageName)) {
                continue;
            }
            added.add(packageName);
            Application application = new Application();
            application.setPackageName(packageName);
            Integer pid = pids.get(packageName);
            // An app with no running process named after its package gets size 0; any other app
            // gets its PSS in bytes.
            application.setSize(pid == null ? 0 : getMemoryOfApp(context, pid));
            result.add(application);
        }
        return result;
    }

    /**
     * Process name to pid of the running app processes, not this app's, to the listener on the
     * main thread.
     */
    public static void getRunningProcessesForAndroid_6(final RunningProcessesListener listener, final Context context) {
        // Runs on the single background thread, so it queues behind any scan or clean already
        // handed to ExecutorController.
        ExecutorController.getInstance().execute(() -> {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final Map<String, Integer> map = new HashMap<>();
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // The prefix test drops this app's main process and any of its named
                    // sub-processes, whose names start with the package name.
                    if (!process.processName.startsWith(context.getPackageName())) {
                        map.put(process.processName, process.pid);
                    }
                }
            }
            // The map is complete before posting and is not touched again, and delivering it on
            // the main thread lets the listener update views.
            new Handler(Looper.getMainLooper()).post(() -> listener.onProcessesLoaded(map));
        });
    }

    /**
     * The installed apps that are not system apps, but this one.
     */
    public static List<Application> getUserInstallApplications(Context context) {
        List<Application> result = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // FLAG_SYSTEM marks apps on the system image, which are skipped along with this app.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                Application application = new Application();
                // Only the package name is set here.
                application.setPackageName(info.packageName);
                result.add(application);
            }
        }
        return result;
    }

    public static boolean hasOverlayPermission(Context context) {
        // Before M there is no runtime overlay check, so the permission counts as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasUsageStatsPermission(Context context) {
        // Delegates to MainFragment's static check.
        return MainFragment.hasUsageStatsPermission(context);
    }

    public static void sendNotSupportLocale(Context context) {
        // The event name carries the language code; for example, a French locale gives
        // not_supported_locale_fr.
        Logger.logFacebookEvent("not_supported_locale_" + getCurrentLocale(context).getLanguage());
    }
}
