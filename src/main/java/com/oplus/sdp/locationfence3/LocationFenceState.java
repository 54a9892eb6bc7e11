/*
 * An immutable result of a location fence, holding a state code plus a longitude and a latitude,
 * with value equality over all three.
 */
package com.oplus.sdp.locationfence3;

import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.Result;

public final class LocationFenceState implements Result {
    public final double latitude;
    public final double longitude;
    public final int state;

    /**
     * The parameters come as longitude then latitude, the reverse of the field order, so swapping
     * them at a call site still compiles.
     */
    public LocationFenceState(double longitude, double latitude, int state) {
        this.state = state;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationFenceState)) {
            return false;
        }
        LocationFenceState locationFenceState = (LocationFenceState) obj;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // This keeps equals consistent with Double.hashCode.
        return this.state == locationFenceState.state && Double.compare(this.longitude, locationFenceState.longitude) == 0 && Double.compare(this.latitude, locationFenceState.latitude) == 0;
    }

    public final int hashCode() {
        int hashCode = Integer.hashCode(this.state) * 31;
        return Double.hashCode(this.latitude) + ((Double.hashCode(this.longitude) + hashCode) * 31);
    }

    public final String toString() {
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder("LocationFenceState(state=");
        newStringBuilder.append(this.state);
        newStringBuilder.append(", longitude=");
        newStringBuilder.append(this.longitude);
        newStringBuilder.append(", latitude=");
        newStringBuilder.append(this.latitude);
        newStringBuilder.append(')');
        return newStringBuilder.toString();
    }
}
