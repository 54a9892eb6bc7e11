/*
 * Labelled item that also reports whether it is currently enabled.
 */
package com.oplus.sdp.capability;

public interface Switchable extends Labelled {
    boolean isEnabled();
}
