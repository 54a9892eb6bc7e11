package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's sleep record result parcel. It carries the Bundle read from
 * its parcel and parcels it as such; nothing here predicts anything.
 */
public class SleepRecord implements Parcelable {
    public static final Creator<SleepRecord> CREATOR = new Creator<SleepRecord>() {
        @Override
        public SleepRecord createFromParcel(Parcel in) {
            return new SleepRecord(in);
        }

        @Override
        public SleepRecord[] newArray(int size) {
            return new SleepRecord[size];
        }
    };

    protected Bundle data = new Bundle();

    public SleepRecord(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        this.data = b != null ? b : new Bundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.data);
    }

    @Override
    public String toString() {
        return "SleepRecord" + this.data;
    }
}
