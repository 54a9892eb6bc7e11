package com.oplus.sdp.task;

import com.oplus.sdp.log2.SceneUtils;

/**
 * The debounced notice that the rule state changed, posted by RuleManager 1000 ms after the last
 * change. Its receivers are not part of this build, so it only logs.
 */
public final class NotifyRunnable implements Runnable {
    public final int kind;

    public NotifyRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        SceneUtils.queryMetisValue("CoreRuleManager", "rule state changed, kind=" + kind);
    }
}
