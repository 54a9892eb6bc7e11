package com.oplus.sdp.lock;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The lock that guards the per-host cache files.
 */
public final class LockHolder {
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private LockHolder() {
    }
}
