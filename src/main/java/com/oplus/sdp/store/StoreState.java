package com.oplus.sdp.store;

import com.oplus.sdp.record.BizCert;
import com.oplus.sdp.record.KeyRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * The crypto state held in memory: each biz's certificate, the local key records, and when each
 * kind was last changed (-1 when never).
 */
public final class StoreState {
    public final Object certLock = new Object();
    public final Object keyLock = new Object();
    public final Object mapLock = new Object();
    public long certModifiedTime = -1L;
    public long keyModifiedTime = -1L;
    public final Map<String, KeyRecord> records = new HashMap<>();
    public final Map<String, BizCert> certs = new HashMap<>();

    public final BizCert getCert(String bizName) {
        synchronized (certLock) {
            return certs.get(bizName);
        }
    }
}
