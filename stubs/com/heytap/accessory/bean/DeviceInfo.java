package com.heytap.accessory.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the accessory SDK's accessory device record: its values travel in a Bundle, carried as given.
 */
public class DeviceInfo implements Parcelable {
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in.readBundle(DeviceInfo.class.getClassLoader()));
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    private Bundle values;

    public DeviceInfo(Bundle values) {
        this.values = values != null ? values : new Bundle();
    }

    /** Refills this object from a reply parcel (AIDL out/inout argument). */
    public void readFromParcel(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        this.values = b != null ? b : new Bundle();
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
        return "DeviceInfo" + values;
    }
}
