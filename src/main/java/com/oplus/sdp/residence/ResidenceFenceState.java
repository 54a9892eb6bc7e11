/*
 * Fence result that wraps one integer state, with equality, hash and text all based on that value
 * alone.
 */
package com.oplus.sdp.residence;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.Result;

public final class ResidenceFenceState implements Result {
    public final int state;

    public ResidenceFenceState(int i) {
        this.state = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResidenceFenceState)) {
            return false;
        }
        // Two objects are equal exactly when their state integers match.
        return this.state == ((ResidenceFenceState) obj).state;
    }

    @Override
    public final int hashCode() {
        // The state value itself is the hash, consistent with equals.
        return this.state;
    }

    @Override
    public final String toString() {
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder("ResidenceFenceState(state=");
        return FenceFormatter.appendAndBuild(newStringBuilder, this.state, ')');
    }
}
