/*
 * Carries one integer degree value between Android components by writing it into a Parcel and
 * reading it back.
 */
package com.soldaro.goodcleaner.device.temperature;

import android.os.Parcel;
import android.os.Parcelable;

public class CoolResult implements Parcelable {

    public int degrees;

    /**
     * Reads exactly the single int that writeToParcel writes, so any added field must be written
     * and read in the same order in both places.
     */
    protected CoolResult(Parcel in) {
        degrees = in.readInt();
    }

    public CoolResult(int degrees) {
        this.degrees = degrees;
    }

    public static final Creator<CoolResult> CREATOR = new Creator<CoolResult>() {
        @Override
        public CoolResult createFromParcel(Parcel in) {
            return new CoolResult(in);
        }

        @Override
        public CoolResult[] newArray(int size) {
            return new CoolResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(degrees);
    }
}
