package com.oplus.ocs.location;

// Stand-in for the OEM location service SDK's Geofence.

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A circular geofence as the location service sends it back in geofence results.
 */
public final class Geofence implements Parcelable {
    public final String requestId;
    public final double latitude;
    public final double longitude;
    public final float radius;
    public final int transitionTypes;

    public Geofence(String requestId, double latitude, double longitude, float radius, int transitionTypes) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
    }

    public static final Creator<Geofence> CREATOR = new Creator<Geofence>() {
        @Override
        public Geofence createFromParcel(Parcel in) {
            return new Geofence(in.readString(), in.readDouble(), in.readDouble(), in.readFloat(), in.readInt());
        }

        @Override
        public Geofence[] newArray(int size) {
            return new Geofence[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeInt(transitionTypes);
    }

    @Override
    public String toString() {
        return "Geofence{" + requestId + ", " + latitude + ", " + longitude + ", " + radius + ", " + transitionTypes + "}";
    }
}
