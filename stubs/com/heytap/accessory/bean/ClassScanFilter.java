package com.heytap.accessory.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the accessory SDK's scan filter by device class: its values travel in a Bundle, carried as given.
 */
public class ClassScanFilter implements Parcelable {
    public static final Creator<ClassScanFilter> CREATOR = new Creator<ClassScanFilter>() {
        @Override
        public ClassScanFilter createFromParcel(Parcel in) {
            return new ClassScanFilter(in.readBundle(ClassScanFilter.class.getClassLoader()));
        }

        @Override
        public ClassScanFilter[] newArray(int size) {
            return new ClassScanFilter[size];
        }
    };

    private Bundle values;

    public ClassScanFilter(Bundle values) {
        this.values = values != null ? values : new Bundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    @Override
    public String toString() {
        return "ClassScanFilter" + values;
    }
}
