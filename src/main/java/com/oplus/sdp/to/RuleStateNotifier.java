/*
 * Runnable that passes the AirView observer's domain name and the captured enabled flag to the
 * listener's onStatusChanged.
 */
package com.oplus.sdp.to;

import com.oplus.metis.v2.rule.AirViewDomainObserver;

public final class RuleStateNotifier implements Runnable {
    public final AirViewDomainObserver rule;
    public final RuleStateListener listener;
    public final boolean enabled;

    public RuleStateNotifier(AirViewDomainObserver ruleStateManager, RuleStateListener ruleStateListener, boolean enabled) {
        this.rule = ruleStateManager;
        this.listener = ruleStateListener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        AirViewDomainObserver ruleStateManager = this.rule;
        // domainName is read when run() executes, not when the notifier is built.
        this.listener.onStatusChanged(ruleStateManager.domainName, this.enabled);
    }
}
