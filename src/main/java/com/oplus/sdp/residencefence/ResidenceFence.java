package com.oplus.sdp.residencefence;

import com.oplus.sdp.fence.BaseAbilityFence;

/**
 * The fence of the residence (home and company) profile; fenceType picks the kind of residence
 * event to hear (4: the residence profile changed).
 */
public final class ResidenceFence extends BaseAbilityFence {
    public final int fenceType;

    public ResidenceFence(int fenceType) {
        super("Residence", fenceType);
        this.fenceType = fenceType;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ResidenceFence && this.fenceType == ((ResidenceFence) obj).fenceType);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.fenceType);
    }

    @Override
    public final String toString() {
        return "ResidenceFence(fenceType=" + this.fenceType + ')';
    }
}
