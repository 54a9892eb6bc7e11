package com.oplus.sdp.expiry;

import com.oplus.sdp.persistence.ContextAwarePersistent;

/**
 * Process-wide record of up to three pending expiry times of stored facts. Once any of them is
 * due, the manual rule engine deletes the expired facts from mStore and calls clearExpired.
 */
public final class ExpiryTracker {
    public volatile Long mFirstExpiry;
    public volatile Long mSecondExpiry;
    public volatile Long mThirdExpiry;
    public final ContextAwarePersistent mStore = ContextAwarePersistent.SingletonHolder.INSTANCE;

    public static final class Holder {
        public static final ExpiryTracker instance = new ExpiryTracker();
    }

    /** Forgets every expiry time that is now due. */
    public final synchronized void clearExpired() {
        long now = System.currentTimeMillis();
        if (mFirstExpiry != null && now >= mFirstExpiry) {
            mFirstExpiry = null;
        }
        if (mSecondExpiry != null && now >= mSecondExpiry) {
            mSecondExpiry = null;
        }
        if (mThirdExpiry != null && now >= mThirdExpiry) {
            mThirdExpiry = null;
        }
    }
}
