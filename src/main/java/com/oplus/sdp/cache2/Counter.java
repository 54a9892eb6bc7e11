/*
 * Mutable holder for a single int that callers read and update in place.
 */
package com.oplus.sdp.cache2;

public final class Counter {
    public int value;
}
