package com.oplus.sdp.task;

import android.net.Uri;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.log2.SceneUtils;

/**
 * The debounced notice that the rule state changed, posted by RuleManager 1000 ms after the last
 * change: observers of RulesAvailableProvider are told to ask for the rule state again.
 */
public final class NotifyRunnable implements Runnable {
    /** RulesAvailableProvider, as the manifest declares it. */
    public static final Uri RULES_AVAILABLE_URI = Uri.parse("content://com.oplus.metis.rules_available");

    public final int kind;

    public NotifyRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        SceneUtils.queryMetisValue("CoreRuleManager", "rule state changed, kind=" + kind);
        SdpApplication.appContext.getContentResolver().notifyChange(RULES_AVAILABLE_URI, null);
    }
}
