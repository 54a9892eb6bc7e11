package com.heytap.accessory.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the accessory SDK's pairing settings: its values travel in a Bundle, carried as given.
 */
public class PairSetting implements Parcelable {
    public static final Creator<PairSetting> CREATOR = new Creator<PairSetting>() {
        @Override
        public PairSetting createFromParcel(Parcel in) {
            return new PairSetting(in.readBundle(PairSetting.class.getClassLoader()));
        }

        @Override
        public PairSetting[] newArray(int size) {
            return new PairSetting[size];
        }
    };

    private Bundle values;

    public PairSetting(Bundle values) {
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
        return "PairSetting" + values;
    }
}
