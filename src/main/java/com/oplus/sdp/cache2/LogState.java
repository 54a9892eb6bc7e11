/*
 * Process-wide set of message texts already written by EffectiveLogUtils.
 */
package com.oplus.sdp.cache2;

import java.util.HashSet;

public final class LogState {
    public static final HashSet loggedMessages = new HashSet();
}
