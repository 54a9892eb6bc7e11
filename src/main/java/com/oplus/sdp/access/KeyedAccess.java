package com.oplus.sdp.access;

/**
 * Read access to values by key; null when the key holds nothing.
 */
public interface KeyedAccess {
    Object get(Object key);
}
