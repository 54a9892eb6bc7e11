package com.oplus.osense.eventinfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the osense SDK's subscription config: the set of event configs.
 */
public class EventConfig {
    private Set<OsenseConfig> osenseConfigSet = new HashSet<>();

    public void setOsenseConfigSet(Set<OsenseConfig> set) {
        this.osenseConfigSet = set;
    }
}
