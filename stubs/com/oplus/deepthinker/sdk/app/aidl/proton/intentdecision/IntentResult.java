package com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DeepThinker SDK's intent decision result parcel: a list of decided intents (a)
 * and an extras Bundle (b), as given; nothing here decides anything.
 */
public class IntentResult implements Parcelable {
    public static final Creator<IntentResult> CREATOR = new Creator<IntentResult>() {
        @Override
        public IntentResult createFromParcel(Parcel in) {
            return new IntentResult(in);
        }

        @Override
        public IntentResult[] newArray(int size) {
            return new IntentResult[size];
        }
    };

    public List a = new ArrayList();
    public Bundle b = new Bundle();

    public IntentResult(Parcel in) {
        ArrayList list = in.readArrayList(getClass().getClassLoader());
        this.a = list != null ? list : new ArrayList();
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.b = bundle != null ? bundle : new Bundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.a);
        dest.writeBundle(this.b);
    }

    @Override
    public String toString() {
        return "IntentResult{intents=" + this.a + ", extras=" + this.b + '}';
    }
}
