/*
 * Lazily creates one SharedInstances through a nested holder class.
 */
package com.oplus.sdp.lifecycle;

public final class SharedInstances {

    public static final class SharedInstancesHolder {
        public static final SharedInstances instance = new SharedInstances();
    }
}
