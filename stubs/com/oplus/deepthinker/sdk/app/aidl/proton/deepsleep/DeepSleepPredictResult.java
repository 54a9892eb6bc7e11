package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's deep sleep prediction result parcel. It carries the Bundle read from
 * its parcel and parcels it as such; nothing here predicts anything.
 */
public class DeepSleepPredictResult implements Parcelable {
    public static final Creator<DeepSleepPredictResult> CREATOR = new Creator<DeepSleepPredictResult>() {
        @Override
        public DeepSleepPredictResult createFromParcel(Parcel in) {
            return new DeepSleepPredictResult(in);
        }

        @Override
        public DeepSleepPredictResult[] newArray(int size) {
            return new DeepSleepPredictResult[size];
        }
    };

    protected Bundle data = new Bundle();

    public DeepSleepPredictResult(Parcel in) {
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
        return "DeepSleepPredictResult" + this.data;
    }
}
