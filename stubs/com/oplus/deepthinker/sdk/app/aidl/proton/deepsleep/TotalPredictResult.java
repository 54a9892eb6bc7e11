package com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's total sleep prediction result parcel. It carries the Bundle read from
 * its parcel and parcels it as such; nothing here predicts anything.
 */
public class TotalPredictResult implements Parcelable {
    public static final Creator<TotalPredictResult> CREATOR = new Creator<TotalPredictResult>() {
        @Override
        public TotalPredictResult createFromParcel(Parcel in) {
            return new TotalPredictResult(in);
        }

        @Override
        public TotalPredictResult[] newArray(int size) {
            return new TotalPredictResult[size];
        }
    };

    protected Bundle data = new Bundle();

    public TotalPredictResult(Parcel in) {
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
        return "TotalPredictResult" + this.data;
    }
}
