package com.oplus.sdp.appactive;

/**
 * It has no state and exists only for execute, which never completes normally.
 */
public final class ThrowingStub {

    // Always fails with a NullPointerException.
    public final void execute() {
        throw null;
    }
}
