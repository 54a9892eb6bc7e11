package com.oplus.sdp.record;

/**
 * The registration record of one biz's local key pair, as stored (JSON text).
 */
public final class KeyRecord {
    public final String bizName;
    public final String json;

    public KeyRecord(String bizName, String json) {
        this.bizName = bizName;
        this.json = json;
    }
}
