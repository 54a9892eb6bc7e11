/*
 * Ability fence of type "ScenesIdentify" bound to one monitor event. Equality and hash depend only
 * on monitorEvent, so two configs for the same event are interchangeable as map keys or set
 * members, whatever state the base class holds.
 */
package com.oplus.sdp.scene;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.BaseAbilityFence;

public final class SceneFenceConfig extends BaseAbilityFence {
    public final int monitorEvent;

    public SceneFenceConfig(int monitorEvent) {
        super("ScenesIdentify", monitorEvent);
        this.monitorEvent = monitorEvent;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SceneFenceConfig)) {
            return false;
        }
        SceneFenceConfig sceneFenceConfig = (SceneFenceConfig)object;
        return this.monitorEvent == sceneFenceConfig.monitorEvent;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.monitorEvent);
    }

    @Override
    public final String toString() {
        return FenceFormatter.buildWithValue(
                ValueUtils.newStringBuilder("SceneFenceConfig(monitorEvent="),
                this.monitorEvent, ')');
    }
}
