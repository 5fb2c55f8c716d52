/*
 * Carries one app's identity, sizes, icon and selection flag between components through a Parcel.
 * writeToParcel and the Parcel constructor must keep exactly the same field order, since the
 * Parcel stores no field names; a new field has to be added at the same position in both. Equality
 * and hash code depend only on packageName, so collections treat two entries for the same package
 * as one app whatever their sizes.
 */
package com.soldaro.goodcleaner.device.storage;

import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the information of a particular third party application in the
 * device
 */
public class PackageInfo implements Parcelable {
    /**
     * Size of the cache files
     */
    public long cacheSize = 0;

    /**
     * Name of the current application
     */
    public String appName;

    /**
     * Package name of the application
     */
    public String packageName;

    /**
     * Version name of the application
     */
    public String versionName;

    /**
     * Version code of the application
     */
    public int versionCode;

    /**
     * Icon of the application
     */
    public Drawable icon;

    /**
     * Data directory where the application resides
     */
    public String dataDir;

    /**
     * Whether the user picked this app; parcelled as a single byte, 1 or 0.
     */
    public boolean selected;
    /**
     * Parcelled after the icon, as the last value.
     */
    public long ramSize;
    /**
     * Raw stats from the pre-O path; not written to the Parcel, so it is null in any copy rebuilt
     * from one.
     */
    public PackageStats stats;

    public PackageInfo() {
    }

    /**
     * Reads values in the same order writeToParcel writes them.
     */
    protected PackageInfo(Parcel in) {
        cacheSize = in.readLong();
        appName = in.readString();
        packageName = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        dataDir = in.readString();
        selected = in.readByte() != 0;
        // The icon slot holds a Bitmap or null; any other result leaves icon null.
        Parcelable parcelable = in.readParcelable(getClass().getClassLoader());
        if (parcelable instanceof Bitmap) {
            icon = new BitmapDrawable((Bitmap) parcelable);
        }
        ramSize = in.readLong();
    }

    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            return new PackageInfo(in);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(cacheSize);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(dataDir);
        dest.writeByte((byte) (selected ? 1 : 0));
        // Only bitmap icons can be parcelled; other drawables, such as vector or adaptive icons,
        // are sent as null and arrive without an icon.
        if (icon instanceof BitmapDrawable) {
            dest.writeParcelable(((BitmapDrawable) icon).getBitmap(), 0);
        } else {
            dest.writeParcelable(null, 0);
        }
        dest.writeLong(ramSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Leaves out selected, ramSize and stats.
        return "PackageInfo{" +
                "cacheSize=" + cacheSize +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", icon=" + icon +
                ", dataDir='" + dataDir + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PackageInfo that = (PackageInfo) o;

        // Two entries with null package names count as equal.
        return packageName != null ? packageName.equals(that.packageName) : that.packageName == null;
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : 0;
    }
}
