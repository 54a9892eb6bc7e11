/*
 * Supplies a text label; base of the checkable and switchable capabilities.
 */
package com.oplus.sdp.capability;

public interface Labelled {
    String getLabel();
}
