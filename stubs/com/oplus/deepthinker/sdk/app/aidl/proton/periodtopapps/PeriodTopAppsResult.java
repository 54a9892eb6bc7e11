package com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's period top apps result parcel. It carries the Bundle it was read
 * from and parcels it as such; nothing here predicts anything.
 */
public class PeriodTopAppsResult implements Parcelable {
    public static final Creator<PeriodTopAppsResult> CREATOR = new Creator<PeriodTopAppsResult>() {
        @Override
        public PeriodTopAppsResult createFromParcel(Parcel in) {
            return new PeriodTopAppsResult(in);
        }

        @Override
        public PeriodTopAppsResult[] newArray(int size) {
            return new PeriodTopAppsResult[size];
        }
    };

    protected Bundle data = new Bundle();

    public PeriodTopAppsResult(Parcel in) {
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
        return "PeriodTopAppsResult" + this.data;
    }
}
