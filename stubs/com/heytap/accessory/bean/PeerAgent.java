package com.heytap.accessory.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the accessory SDK's peer agent (remote service endpoint): its values travel in a Bundle, carried as given.
 */
public class PeerAgent implements Parcelable {
    public static final Creator<PeerAgent> CREATOR = new Creator<PeerAgent>() {
        @Override
        public PeerAgent createFromParcel(Parcel in) {
            return new PeerAgent(in.readBundle(PeerAgent.class.getClassLoader()));
        }

        @Override
        public PeerAgent[] newArray(int size) {
            return new PeerAgent[size];
        }
    };

    private Bundle values;

    public PeerAgent(Bundle values) {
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
        return "PeerAgent" + values;
    }
}
