package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's app decision result parcel. It carries the Bundle it was read
 * from and parcels it as such; nothing here predicts anything.
 */
public class AppResult implements Parcelable {
    public static final Creator<AppResult> CREATOR = new Creator<AppResult>() {
        @Override
        public AppResult createFromParcel(Parcel in) {
            return new AppResult(in);
        }

        @Override
        public AppResult[] newArray(int size) {
            return new AppResult[size];
        }
    };

    protected Bundle data = new Bundle();

    public AppResult(Parcel in) {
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
        return "AppResult" + this.data;
    }
}
