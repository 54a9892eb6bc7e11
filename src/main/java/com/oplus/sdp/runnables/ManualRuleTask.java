package com.oplus.sdp.runnables;

import com.oplus.sdp.manualpolicy.ManualRuleEngine;

/**
 * Manual rule job chosen by kind. Kind 17 runs after expired facts are removed and fires the
 * rules again on the fresh data; other kinds do nothing.
 */
public final class ManualRuleTask implements Runnable {
    public final Object target;
    public final int kind;

    public ManualRuleTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 17) {
            ((ManualRuleEngine) this.target).flush();
        }
    }
}
