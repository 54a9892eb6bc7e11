package com.oplus.ocs.location;

// Stand-in for the OEM location service SDK's LocationResult.

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of locations, as sent to onLocationResult.
 */
public final class LocationResult implements Parcelable {
    public final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static final Creator<LocationResult> CREATOR = new Creator<LocationResult>() {
        @Override
        public LocationResult createFromParcel(Parcel in) {
            ArrayList<Location> list = in.createTypedArrayList(Location.CREATOR);
            return new LocationResult(list != null ? list : new ArrayList<>());
        }

        @Override
        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(locations);
    }
}
