package com.oplus.deepthinker.sdk.app.geofence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the DeepThinker SDK's geofence description: key, centre (longitude first),
 * radius, transition flags, responsiveness and expiration, carried as given.
 */
public class Geofence implements Parcelable {
    /** Transition kinds with their flag bits. */
    public enum Transition {
        ENTER(1), EXIT(2), DWELL(4), UNKNOWN(0);

        public final int flag;

        Transition(int flag) {
            this.flag = flag;
        }
    }

    public static final Creator<Geofence> CREATOR = new Creator<Geofence>() {
        @Override
        public Geofence createFromParcel(Parcel in) {
            return new Geofence(in.readString(), in.readDouble(), in.readDouble(), in.readInt(), in.readInt(), in.readLong(), in.readLong());
        }

        @Override
        public Geofence[] newArray(int size) {
            return new Geofence[size];
        }
    };

    public final String key;
    public final double longitude;
    public final double latitude;
    public final int radius;
    public final int transitionTypes;
    public final long responsiveness;
    public final long expirationDuration;

    public Geofence(String key, double longitude, double latitude, int radius, int transitionTypes, long responsiveness, long expirationDuration) {
        this.key = key;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
        this.responsiveness = responsiveness;
        this.expirationDuration = expirationDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(radius);
        dest.writeInt(transitionTypes);
        dest.writeLong(responsiveness);
        dest.writeLong(expirationDuration);
    }

    @Override
    public String toString() {
        return "Geofence{" + key + ", " + longitude + ", " + latitude + ", r=" + radius + ", t=" + transitionTypes + '}';
    }
}
