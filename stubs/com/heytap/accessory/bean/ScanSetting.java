package com.heytap.accessory.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the accessory SDK's scan settings: its values travel in a Bundle, carried as given.
 */
public class ScanSetting implements Parcelable {
    public static final Creator<ScanSetting> CREATOR = new Creator<ScanSetting>() {
        @Override
        public ScanSetting createFromParcel(Parcel in) {
            return new ScanSetting(in.readBundle(ScanSetting.class.getClassLoader()));
        }

        @Override
        public ScanSetting[] newArray(int size) {
            return new ScanSetting[size];
        }
    };

    private Bundle values;

    public ScanSetting(Bundle values) {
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
        return "ScanSetting" + values;
    }
}
