package com.oplus.sdp.keyvalue;

/**
 * Takes string key and value pairs, one at a time.
 */
public interface KeyValueWriter {
    void write(String key, String value);
}
