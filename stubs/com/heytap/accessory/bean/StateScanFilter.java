package com.heytap.accessory.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the accessory SDK's scan filter by device state: its values travel in a Bundle, carried as given.
 */
public class StateScanFilter implements Parcelable {
    public static final Creator<StateScanFilter> CREATOR = new Creator<StateScanFilter>() {
        @Override
        public StateScanFilter createFromParcel(Parcel in) {
            return new StateScanFilter(in.readBundle(StateScanFilter.class.getClassLoader()));
        }

        @Override
        public StateScanFilter[] newArray(int size) {
            return new StateScanFilter[size];
        }
    };

    private Bundle values;

    public StateScanFilter(Bundle values) {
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
        return "StateScanFilter" + values;
    }
}
