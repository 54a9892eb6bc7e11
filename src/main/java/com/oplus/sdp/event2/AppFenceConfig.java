/*
 * Holds the settings of an app fence: an event id, sets of included and excluded package names,
 * and an optional initial event. The event id and the type name "App" are passed to the
 * BaseAbilityFence parent.
 */
package com.oplus.sdp.event2;

import com.oplus.sdp.fence.BaseAbilityFence;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AppFenceConfig extends BaseAbilityFence {
    public final int eventId;
    public final Set<String> includedPackages;
    public final Set<String> excludedPackages;
    public final Integer initialEvent;

    /**
     * Both sets are kept by reference, so a caller that changes them afterwards changes this
     * config too.
     */
    public AppFenceConfig(int eventId, LinkedHashSet includedPackages, LinkedHashSet excludedPackages, Integer initialEvent) {
        super("App", eventId);
        this.eventId = eventId;
        this.includedPackages = includedPackages;
        this.excludedPackages = excludedPackages;
        this.initialEvent = initialEvent;
    }

    // Not meant to be used: always fails with a NullPointerException
    public AppFenceConfig() {
        super(rejectNoArgConstruction(), 0);
        this.eventId = 0;
        this.includedPackages = null;
        this.excludedPackages = null;
        this.initialEvent = null;
    }

    /**
     * Called as the super argument, so the throw happens before the parent constructor runs.
     */
    private static String rejectNoArgConstruction() {
        throw null;
    }
}
