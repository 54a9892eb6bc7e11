package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's intent model result parcel. It carries the Bundle it was read
 * from and parcels it as such; nothing here predicts anything.
 */
public class ModelResult implements Parcelable {
    public static final Creator<ModelResult> CREATOR = new Creator<ModelResult>() {
        @Override
        public ModelResult createFromParcel(Parcel in) {
            return new ModelResult(in);
        }

        @Override
        public ModelResult[] newArray(int size) {
            return new ModelResult[size];
        }
    };

    protected Bundle data = new Bundle();

    public ModelResult(Parcel in) {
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
        return "ModelResult" + this.data;
    }
}
