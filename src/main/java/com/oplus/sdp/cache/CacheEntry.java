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
}
