package com.oplus.sdp.common;

/**
 * Supplies one value when asked.
 */
public interface ValueSupplier {
    Object get();
}
