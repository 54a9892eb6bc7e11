package com.oplus.sdp.sink;

/**
 * Receives key/value string pairs, as PairCollector copies a map's entries into it.
 */
public interface PairSink {
    void add(String key, String value);
}
