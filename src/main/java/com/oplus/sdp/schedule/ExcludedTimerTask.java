package com.oplus.sdp.schedule;

import com.oplus.sdp.scheduler.Timer;

/**
 * A timer whose trigger is not bound to a time range: a rule using it reads only whether it has
 * triggered, never whether now lies in its range.
 */
public abstract class ExcludedTimerTask extends Timer {
    protected ExcludedTimerTask(String id, String ruleName, long period, boolean throttled) {
        super(id, ruleName, period, throttled);
    }
}
