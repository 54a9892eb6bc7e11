package com.oplus.sdp.screenability;

import com.oplus.sdp.screeninteractive.ScreenInteractiveState;
import com.oplus.sdp.screenlock.ScreenLockState;

/**
 * The device screen as the app sees it: its lock and interactive state, and monitors told of
 * screen off, screen on and user present.
 */
public interface ScreenAbility {
    void addMonitor(ScreenMonitor monitor);

    void removeMonitor(ScreenMonitor monitor);

    ScreenLockState getScreenLockState();

    ScreenInteractiveState getScreenInteractiveState();
}
