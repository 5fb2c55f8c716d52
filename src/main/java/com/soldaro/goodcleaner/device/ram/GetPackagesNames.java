/*
 * Collects the package name of every installed package on the shared background executor and
 * passes the whole list to the listener in one call. The constructor schedules the work itself, so
 * the listener runs on the executor's thread rather than the caller's.
 */
package com.soldaro.goodcleaner.device.ram;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.soldaro.goodcleaner.device.helper.ExecutorController;

import java.util.ArrayList;
import java.util.List;

public class GetPackagesNames {
    private Context context;
    private RamManager.PackagesStrLoadedListener mListener;

    private int index;
    private List<AndroidAppProcess> processes;


    public GetPackagesNames(Context context, RamManager.PackagesStrLoadedListener mListener) {
        this.context = context;
        this.mListener = mListener;

        ExecutorController.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GetPackagesNames.this.doInBackground();
            }
        });
    }

    /**
     * Flags 0 asks only for basic package info, which is enough to read packageName; an empty
     * device list yields an empty list, not null.
     */
    protected void doInBackground() {
        List<PackageInfo> installPackages = context.getPackageManager().getInstalledPackages(0);

        List<String> packagesStr = new ArrayList<>();
        for (PackageInfo packageInfo : installPackages) {
            packagesStr.add(packageInfo.packageName);
        }

        mListener.onPackageLoaded(packagesStr);
    }
}
