package com.oplus.sdp.factory;

/**
 * Makes the sorted sets its users fill.
 */
public interface MapFactory {
    Object newSortedSet();
}
