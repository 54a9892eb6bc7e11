/*
 * Runnable that reports the observer's domain name and the enabled flag, captured at construction,
 * to the listener's onStatusChanged.
 */
package com.oplus.sdp.to;

import com.oplus.metis.v2.rule.DomainSwitchObserver;

public final class RuleEventNotifier implements Runnable {
    public final DomainSwitchObserver engine;
    public final RuleStateListener listener;
    public final boolean enabled;

    public RuleEventNotifier(DomainSwitchObserver domainSwitchObserver, RuleStateListener ruleStateListener, boolean enabled) {
        this.engine = domainSwitchObserver;
        this.listener = ruleStateListener;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DomainSwitchObserver domainSwitchObserver = this.engine;
        // domainName is read when run() executes, not when the notifier is built.
        this.listener.onStatusChanged(domainSwitchObserver.domainName, this.enabled);
    }
}
