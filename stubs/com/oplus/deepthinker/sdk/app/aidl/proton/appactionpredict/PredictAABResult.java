package com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's app action (AAB) prediction result parcel. It carries the Bundle it was read
 * from and parcels it as such; nothing here predicts anything.
 */
public class PredictAABResult implements Parcelable {
    public static final Creator<PredictAABResult> CREATOR = new Creator<PredictAABResult>() {
        @Override
        public PredictAABResult createFromParcel(Parcel in) {
            return new PredictAABResult(in);
        }

        @Override
        public PredictAABResult[] newArray(int size) {
            return new PredictAABResult[size];
        }
    };

    protected Bundle data = new Bundle();

    public PredictAABResult(Parcel in) {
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
        return "PredictAABResult" + this.data;
    }
}
