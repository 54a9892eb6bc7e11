/*
 * Fence config with no fields of its own: the base gets null and 0, every ResidenceFenceConfig
 * equals any other, all share one hash, and each prints monitorEvent=0.
 */
package com.oplus.sdp.residence2;

import com.oplus.sdp.fence.BaseAbilityFence;

public final class ResidenceFenceConfig extends BaseAbilityFence {

    protected ResidenceFenceConfig() {
        super(null, 0);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof ResidenceFenceConfig) && 0 == 0;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(0);
    }

    @Override
    public String toString() {
        return "ResidenceFenceConfig(monitorEvent=0)";
    }
}
