/*
 * Two-step lifecycle, init and reset, shared by both sell-mode managers.
 */
package com.oplus.sdp.sellmode;

public interface ModeLifecycle {
    void init();

    void reset();
}
