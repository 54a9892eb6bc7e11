package com.oplus.sdp.cache;

/**
 * A cached value and the wall-clock time (ms) it stays valid until.
 */
public final class CacheEntry {
    public final String value;
    public final long expireAt;

    public CacheEntry(String value, long expireAt) {
        this.value = value;
        this.expireAt = expireAt;
    }

    public boolean isValid(long now) {
        return now < expireAt;
    }

    /** Response headers stored with the entry. */
    public final java.util.List<com.oplus.sdp.http.Header> headers = new java.util.ArrayList<>();

    /** The first stored header with this name (case-insensitive), or null. */
    public com.oplus.sdp.http.Header header(String name) {
        for (com.oplus.sdp.http.Header header : headers) {
            if (header.getName().equalsIgnoreCase(name)) {
                return header;
            }
        }
        return null;
    }
}
