/*
 * Labelled item that also reports whether it is currently checked.
 */
package com.oplus.sdp.capability;

public interface Checkable extends Labelled {
    boolean isChecked();
}
