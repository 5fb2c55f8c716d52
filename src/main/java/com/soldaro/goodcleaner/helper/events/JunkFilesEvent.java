/*
 * Value carried for each junk file found, which can be parcelled to pass between components. The
 * parcel holds the path, the type as its ordinal, the size, and the selected flag as one byte. The
 * Parcel constructor reads them back in that same order. Two events are equal when both have the
 * same non-null path, so collections dedupe by path whatever the size or selection.
 */
package com.soldaro.goodcleaner.helper.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A junk file or folder found by the scan; selected from the start, equal by path.
 */
public class JunkFilesEvent implements Parcelable {

    public enum FileType {
        APK, JS, EMPTY, LOG
    }

    public String path;
    public FileType type;
    public long size;
    public boolean selected = true;

    public JunkFilesEvent(String path, FileType type, long size) {
        this.path = path;
        this.type = type;
        this.size = size;
    }

    protected JunkFilesEvent(Parcel in) {
        path = in.readString();
        // The ordinal indexes values(), so the writing and reading sides must share the same
        // FileType constant order.
        type = FileType.values()[in.readInt()];
        size = in.readLong();
        selected = in.readByte() != 0;
    }

    public static final Creator<JunkFilesEvent> CREATOR = new Creator<JunkFilesEvent>() {
        @Override
        public JunkFilesEvent createFromParcel(Parcel in) {
            return new JunkFilesEvent(in);
        }

        @Override
        public JunkFilesEvent[] newArray(int size) {
            return new JunkFilesEvent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type.ordinal());
        dest.writeLong(size);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // A null path makes equals false against any object.
        return o instanceof JunkFilesEvent && path != null && path.equals(((JunkFilesEvent) o).path);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, since the hash depends on the path alone.
        return path == null ? 0 : path.hashCode();
    }
}
