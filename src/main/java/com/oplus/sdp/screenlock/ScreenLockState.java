package com.oplus.sdp.screenlock;

import com.oplus.sdp.fence.Result;

/**
 * Whether the keyguard is showing; UNKNOWN when it could not be read.
 */
public enum ScreenLockState implements Result {
    LOCKED,
    UNLOCKED,
    UNKNOWN
}
