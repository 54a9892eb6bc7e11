/*
 * Immutable settings for a circular location fence: centre longitude and latitude, radius and
 * monitored event, with value equality, hashing and a text form. The constructor always sets
 * expirationDuration and initialEvent to zero. The Builder checks ranges and requires both a
 * region and a non-zero monitored event before it builds. The type name "Location" and
 * monitorEvent go to the BaseAbilityFence parent.
 */
package com.oplus.sdp.locationfence4;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseAbilityFence;

public final class LocationFenceConfig extends BaseAbilityFence {
    public final double longitude;
    public final double latitude;
    public final float radius;
    public final long expirationDuration;
    public final int monitorEvent;
    public final int initialEvent;

    /**
     * Performs no range checks itself; only Builder.setRegion validates the values.
     */
    public LocationFenceConfig(
            final double longitude,
            final double latitude,
            final float radius,
            final int monitorEvent
    ) {
        super("Location", monitorEvent);
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.expirationDuration = 0L;
        this.monitorEvent = monitorEvent;
        this.initialEvent = 0;
    }

    /**
     * A mutable builder; setRegion must succeed and monitorEvent must be non-zero before build.
     */
    public static final class Builder {
        public boolean regionSet;
        public int monitorEvent;
        public double latitude;
        public double longitude;
        public float radius;

        /**
         * Latitude must lie in [-90, 90], longitude in [-180, 180], and radius must be above zero.
         * The negated comparisons also reject NaN, since any comparison with NaN is false. For
         * example, latitude 91.0 throws "Invalid latitude: 91.0", and radius 0.0 throws "Invalid
         * radius: 0.0". Latitude is checked before longitude.
         */
        public final void setRegion(double longitude, double latitude, float radius) {
            String message;
            if (!(-90.0 <= latitude && latitude <= 90.0)) {
                message = "Invalid latitude: " + latitude;
                throw new IllegalArgumentException(message.toString());
            }

            if (!(-180.0 <= longitude && longitude <= 180.0)) {
                message = "Invalid longitude: " + longitude;
                throw new IllegalArgumentException(message.toString());
            }

            if (!(radius > 0.0F)) {
                message = "Invalid radius: " + radius;
                throw new IllegalArgumentException(message.toString());
            }

            // Fields are assigned only after all checks pass, so a failed call keeps any earlier
            // valid region.
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.regionSet = true;
        }

        public final LocationFenceConfig build() {
            if (!regionSet) {
                throw new IllegalArgumentException("Location fence region not set.".toString());
            }

            // Zero counts as no monitored event.
            if (monitorEvent == 0) {
                throw new IllegalArgumentException("Location fence monitoredEvents not set".toString());
            }

            return new LocationFenceConfig(this.longitude, this.latitude, this.radius, this.monitorEvent);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocationFenceConfig)) return false;
        LocationFenceConfig that = (LocationFenceConfig) other;
        // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different from
        // -0.0, which keeps equals consistent with the hashCode of those fields.
        return Double.compare(this.longitude, that.longitude) == 0 &&
                Double.compare(this.latitude, that.latitude) == 0 &&
                Float.compare(this.radius, that.radius) == 0 &&
                this.expirationDuration == that.expirationDuration &&
                this.monitorEvent == that.monitorEvent &&
                this.initialEvent == that.initialEvent;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order. The first three each add their hash and multiply
        // by 31, and initialEvent's hash is added last without a multiply.
        int result = Double.hashCode(longitude) * 31;
        result = (Double.hashCode(latitude) + result) * 31;
        result = (Float.hashCode(radius) + result) * 31;
        result = ValueUtils.hashCombine(expirationDuration, result, 31);
        result = CryptoHelper.hashCombine(monitorEvent, result, 31);
        return Integer.hashCode(initialEvent) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("LocationFenceConfig(longitude=");
        sb.append(longitude);
        sb.append(", latitude=");
        sb.append(latitude);
        sb.append(", radius=");
        sb.append(radius);
        sb.append(", expirationDuration=");
        sb.append(expirationDuration);
        sb.append(", monitorEvent=");
        sb.append(monitorEvent);
        sb.append(", initialEvent=");
        // FenceFormatter.appendClosing appends the last value and the closing parenthesis and
        // returns the finished string.
        return FenceFormatter.appendClosing(sb, initialEvent, ')');
    }
}
