/*
 * Contract for reading a string by key with a default and for storing one with a boolean result.
 */
package com.oplus.sdp.algorithm2;

public interface KeyValueStore {
    String getString(String key, String defaultValue);

    boolean putString(String key, String value);
}
