package com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's app prediction result parcel. It carries the Bundle it was read
 * from and parcels it as such; nothing here predicts anything.
 */
public class PredictResult implements Parcelable {
    public static final Creator<PredictResult> CREATOR = new Creator<PredictResult>() {
        @Override
        public PredictResult createFromParcel(Parcel in) {
            return new PredictResult(in);
        }

        @Override
        public PredictResult[] newArray(int size) {
            return new PredictResult[size];
        }
    };

    protected Bundle data = new Bundle();

    public PredictResult(Parcel in) {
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
        return "PredictResult" + this.data;
    }
}
