/*
 * Zero-argument function returning the UsageTracker held in UsageTracker.lazyInstance, so the
 * collector's own lazy field resolves to that same tracker.
 */
package com.oplus.sdp.appinstall;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackerProvider extends Lambda implements Function0 {
    public static final TrackerProvider INSTANCE = new TrackerProvider();

    public TrackerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return (UsageTracker) UsageTracker.lazyInstance.getValue();
    }
}
