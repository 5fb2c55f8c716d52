/*
 * Reports total and free space on the internal data partition and on primary external storage, and
 * starts the app cache scan. Each size comes from StatFs as block count times block size, in
 * bytes; for example, 1,000,000 available blocks of 4096 bytes give 4,096,000,000. The external
 * getters return -1 when external storage is not mounted, so callers must check for that before
 * formatting.
 */
package com.soldaro.goodcleaner.device.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageManager
{
    public static final String LOG_TAG = StorageManager.class.getName();
    private Context mContext;

    public StorageManager(Context context)
    {
        this.mContext = context;
    }

    /**
     * True only for the MEDIA_MOUNTED state; read-only mounts and every other state count as
     * unavailable.
     */
    public boolean externalMemoryAvailable()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public long getAvailableInternalMemorySize()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both values are held as long, so the product does not overflow on large partitions.
        return availableBlocks * blockSize;
    }

    public long getTotalInternalMemorySize()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    public long getAvailableExternalMemorySize()
    {
        if (externalMemoryAvailable())
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
        else
        {
            // -1 marks unmounted storage, which keeps it apart from a real size of 0.
            return -1;
        }
    }

    public long getTotalExternalMemorySize()
    {
        if (externalMemoryAvailable())
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        }
        else
        {
            return -1;
        }
    }
    
    /**
     * The task starts itself in its constructor and no reference is kept, so results reach the
     * caller only through the listener.
     */
    public void getAppsCache(PackageInfoListener listener)
    {
    	new GetPackagesCacheTask(mContext, listener);
    }
}
