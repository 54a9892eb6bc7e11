package com.oplus.ocs.location;

// Stand-in for the OEM location service SDK's LocationAvailability.

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether the location service can currently deliver locations, as sent to onLocationAvailability.
 */
public final class LocationAvailability implements Parcelable {
    public final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }

    public static final Creator<LocationAvailability> CREATOR = new Creator<LocationAvailability>() {
        @Override
        public LocationAvailability createFromParcel(Parcel in) {
            return new LocationAvailability(in.readInt() != 0);
        }

        @Override
        public LocationAvailability[] newArray(int size) {
            return new LocationAvailability[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(available ? 1 : 0);
    }
}
