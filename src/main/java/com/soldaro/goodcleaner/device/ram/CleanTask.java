package com.soldaro.goodcleaner.device.ram;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.soldaro.goodcleaner.device.helper.ExecutorController;

import java.util.List;

/**
 * Kills the background processes of the given apps on the shared executor, then reports the
 * memory freed on the main thread, where it also ends the manager's running clean; the work starts
 * from the constructor.
 */
public class CleanTask {

    public CleanTask(final Context context, final RamManager ramManager, final ProgressListener listener,
                     final List<ApplicationInfo> apps) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ExecutorController.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long before = ramManager.getAvailableMemory();
                for (ApplicationInfo info : apps) {
                    if (!context.getPackageName().equals(info.packageName)) {
                        am.killBackgroundProcesses(info.packageName);
                    }
                }
                final CleanResult result = new CleanResult(Math.max(0, ramManager.getAvailableMemory() - before));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ramManager.mCleaning = false;
                        if (listener != null) {
                            listener.onRamCleaned(result);
                        }
                    }
                });
            }
        });
    }
}
