/*
 * Immutable wrapper around a single int travel mode code. Equality, hash and text form depend on
 * that int alone, and the no-argument constructor uses -1.
 */
package com.oplus.sdp.profile;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;

public final class TravelModeProfile {
    public final int travelMode;

    public TravelModeProfile(int travelMode) {
        this.travelMode = travelMode;
    }

    public TravelModeProfile() {
        this(-1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TravelModeProfile) && this.travelMode == ((TravelModeProfile) obj).travelMode;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so mode 3 hashes to 3 and the default hashes
        // to -1.
        return Integer.hashCode(this.travelMode);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("TravelModeProfile(travelMode=");
        return FenceFormatter.appendIntAndChar(sb, this.travelMode, ')');
    }
}
