/*
 * Immutable location sample of longitude, latitude and timestamp, equal only when all three fields
 * match.
 */
package com.oplus.sdp.locationfence;

import com.oplus.sdp.fence.Result;

public final class BoundlessLocationFenceState implements Result {
    public final double longitude;
    public final double latitude;
    public final long timestamp;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoundlessLocationFenceState)) {
            return false;
        }
        BoundlessLocationFenceState locationFenceState = (BoundlessLocationFenceState) o;
        // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different, unlike ==.
        if (Double.compare(this.longitude, locationFenceState.longitude) != 0) {
            return false;
        }
        if (Double.compare(this.latitude, locationFenceState.latitude) != 0) {
            return false;
        }
        // The three-way comparison yields 0 only when the two timestamps are equal.
        return (this.timestamp > locationFenceState.timestamp ? 1 : (this.timestamp == locationFenceState.timestamp ? 0 : -1)) == 0;
    }

    @Override
    public final int hashCode() {
        // Double.hashCode follows the same NaN and signed-zero rules as Double.compare, which
        // keeps the hash consistent with equals. The fields are combined with multiplier 31.
        return (((Double.hashCode(this.longitude) * 31) + Double.hashCode(this.latitude)) * 31) + Long.hashCode(this.timestamp);
    }


    public BoundlessLocationFenceState(double longitude, double latitude, long timestamp) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        return "BoundlessLocationFenceState(longitude=" + this.longitude + ", latitude=" + this.latitude + ", timestamp=" + this.timestamp + ')';
    }
}
