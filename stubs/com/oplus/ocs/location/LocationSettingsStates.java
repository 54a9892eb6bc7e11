package com.oplus.ocs.location;

// Stand-in for the OEM location service SDK's LocationSettingsStates.

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which location sources the location service reports as usable: GPS and network.
 */
public final class LocationSettingsStates implements Parcelable {
    public final boolean gpsUsable;
    public final boolean networkLocationUsable;

    public LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    public static final Creator<LocationSettingsStates> CREATOR = new Creator<LocationSettingsStates>() {
        @Override
        public LocationSettingsStates createFromParcel(Parcel in) {
            return new LocationSettingsStates(in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public LocationSettingsStates[] newArray(int size) {
            return new LocationSettingsStates[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gpsUsable ? 1 : 0);
        dest.writeInt(networkLocationUsable ? 1 : 0);
    }
}
