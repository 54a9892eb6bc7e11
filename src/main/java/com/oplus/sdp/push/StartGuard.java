/*
 * Holds a single process-wide AtomicBoolean that starts false and can be tested and set atomically
 * across threads.
 */
package com.oplus.sdp.push;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StartGuard {

    public static final AtomicBoolean started = new AtomicBoolean(false);
}
