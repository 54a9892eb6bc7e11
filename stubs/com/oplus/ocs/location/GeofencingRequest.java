package com.oplus.ocs.location;

// Stand-in for the OEM location service SDK's GeofencingRequest.

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A geofence registration sent to the location service: the fences and the transition that
 * triggers at once when the device is already inside one.
 */
public final class GeofencingRequest implements Parcelable {
    public final List<Geofence> geofences;
    public final int initialTrigger;

    public GeofencingRequest(List<Geofence> geofences, int initialTrigger) {
        this.geofences = geofences != null ? geofences : new ArrayList<>();
        this.initialTrigger = initialTrigger;
    }

    public static final Creator<GeofencingRequest> CREATOR = new Creator<GeofencingRequest>() {
        @Override
        public GeofencingRequest createFromParcel(Parcel in) {
            return new GeofencingRequest(in.createTypedArrayList(Geofence.CREATOR), in.readInt());
        }

        @Override
        public GeofencingRequest[] newArray(int size) {
            return new GeofencingRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(geofences);
        dest.writeInt(initialTrigger);
    }
}
