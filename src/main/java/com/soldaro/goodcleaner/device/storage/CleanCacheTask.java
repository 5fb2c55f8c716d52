/*
 * Frees cache space for the apps the user selected: on the shared executor it keeps only entries
 * with selected set, then deletes files under each package's cache folder and adds up their sizes.
 * Cache folders are located as siblings of this app's external data folder, so only packages whose
 * cache sits under that shared parent are reached.
 */
package com.soldaro.goodcleaner.device.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.soldaro.goodcleaner.device.helper.ExecutorController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanCacheTask {

    public static final String LOG_TAG = CleanCacheTask.class.getName();

    private Context mContext;

    /**
     * The list is read later on the executor thread, so the caller should not change it or its
     * selected flags until the task has run.
     */
    public CleanCacheTask(@NonNull Context context, final List<PackageInfo> apps) {
        mContext = context;

        ExecutorController.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<PackageInfo> selectedApps = new ArrayList<PackageInfo>();

                for (PackageInfo info : apps) {
                    if (info.selected) {
                        selectedApps.add(info);
                    }
                }

                doInBackground(selectedApps);
            }
        });
    }

    /**
     * Packages with no resolvable cache folder add nothing. Example: two packages freeing 1000 and
     * 0 bytes give 1000.
     */
    protected Long doInBackground(List<PackageInfo> params) {
        long total = 0;

        for (PackageInfo info : params) {
            File cacheDir = getCacheDir(mContext, info.packageName);
            if (cacheDir != null) {
                total += removeAllChildren(cacheDir);
            }
        }

        return total;
    }

    /**
     * Deletes files at every depth but leaves the directories in place, summing each file's length
     * before deleting it. Returns 0 at once when length() is 0, which is also what length() gives
     * for a missing path, and when listFiles returns null because the path is not a readable
     * directory.
     */
    private long removeAllChildren(File fileOrDirectory) {
        long freeSpace = 0;
        long fileSize = fileOrDirectory.length();

        if (fileSize == 0) {
            return 0;
        }

        File[] children = fileOrDirectory.listFiles();
        if (children != null && fileOrDirectory.exists()) {
            for (File child : children) {
                if (child.isFile()) {
                    freeSpace += child.length();
                    child.delete();
                    continue;
                }

                freeSpace += removeAllChildren(child);
            }
        } else {
            return 0;
        }

        return freeSpace;
    }

    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Example: an external cache folder of /storage/emulated/0/Android/data/<this app>/cache goes
     * up two levels to .../Android/data and becomes .../Android/data/<package>/cache. Any
     * exception, such as a null external cache folder, gives null.
     */
    private File getCacheDir(Context context, String packageName) {
        File cacheDir;
        try {
            // The cache folder in the sibling of this app's external data directory named after the
            // given package
            Uri uri = Uri.fromFile(context.getExternalCacheDir().getParentFile().getParentFile());
            uri = uri.buildUpon().appendPath(packageName).appendPath("cache").build();
            cacheDir = new File(uri.getPath());
        } catch (Exception e) {
            cacheDir =  null;
        }

        return cacheDir;
    }

}
