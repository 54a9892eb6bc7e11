package com.oplus.deepthinker.sdk.app.geofence;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DeepThinker SDK's geofence event parcel: the fences, the location and the
 * transition, as given.
 */
public class GeofenceEvent implements Parcelable {
    public static final Creator<GeofenceEvent> CREATOR = new Creator<GeofenceEvent>() {
        @Override
        public GeofenceEvent createFromParcel(Parcel in) {
            List<Geofence> fences = in.createTypedArrayList(Geofence.CREATOR);
            Location location = in.readParcelable(Location.class.getClassLoader());
            int t = in.readInt();
            return new GeofenceEvent(fences, location, t >= 0 ? Geofence.Transition.values()[t] : null);
        }

        @Override
        public GeofenceEvent[] newArray(int size) {
            return new GeofenceEvent[size];
        }
    };

    public final List<Geofence> geofences;
    public final Location location;
    public final Geofence.Transition transition;

    public GeofenceEvent(List<Geofence> geofences, Location location, Geofence.Transition transition) {
        this.geofences = geofences != null ? geofences : new ArrayList<>();
        this.location = location;
        this.transition = transition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(geofences);
        dest.writeParcelable(location, flags);
        dest.writeInt(transition != null ? transition.ordinal() : -1);
    }
}
