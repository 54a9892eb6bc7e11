package com.oplus.ocs.location;

// Stand-in for the OEM location service SDK's LocationRequest.

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A location update request sent to the location service: priority and update interval (ms).
 */
public final class LocationRequest implements Parcelable {
    public final int priority;
    public final long interval;

    public LocationRequest(int priority, long interval) {
        this.priority = priority;
        this.interval = interval;
    }

    public static final Creator<LocationRequest> CREATOR = new Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel in) {
            return new LocationRequest(in.readInt(), in.readLong());
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(priority);
        dest.writeLong(interval);
    }
}
