package com.oplus.sdp.sync;

/**
 * The sort manager's sync helper. The manager holds a reference and calls nothing on it yet.
 */
public final class SyncHelper {
}
