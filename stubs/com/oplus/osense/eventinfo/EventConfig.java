package com.oplus.osense.eventinfo;

import java.util.Set;

/**
 * Stand-in for the osense SDK's subscription config, given the set of event configs; no osense
 * service reads it here.
 */
public class EventConfig {
    public void setOsenseConfigSet(Set<OsenseConfig> set) {
    }
}
