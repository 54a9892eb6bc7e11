/*
 * Contract for an object that yields a first and a second value.
 */
package com.oplus.sdp.registry4;

public interface PairProvider {
    Object getFirstValue();

    Object getSecondValue();
}
