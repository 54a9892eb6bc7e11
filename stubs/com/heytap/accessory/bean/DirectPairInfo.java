package com.heytap.accessory.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the accessory SDK's direct-pair request: its values travel in a Bundle, carried as given.
 */
public class DirectPairInfo implements Parcelable {
    public static final Creator<DirectPairInfo> CREATOR = new Creator<DirectPairInfo>() {
        @Override
        public DirectPairInfo createFromParcel(Parcel in) {
            return new DirectPairInfo(in.readBundle(DirectPairInfo.class.getClassLoader()));
        }

        @Override
        public DirectPairInfo[] newArray(int size) {
            return new DirectPairInfo[size];
        }
    };

    private Bundle values;

    public DirectPairInfo(Bundle values) {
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
        return "DirectPairInfo" + values;
    }
}
