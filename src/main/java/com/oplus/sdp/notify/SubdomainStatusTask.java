package com.oplus.sdp.notify;

import com.oplus.metis.v2.entry.EntryInformationProvider;
import com.oplus.metis.v2.rule.DomainSwitchObserver;
import com.oplus.sdp.to.RuleStateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Posted when subdomain switches change: tells every subdomain observer of the domain handler the
 * new state of each tracked subdomain, from the status snapshot taken when the change was seen.
 */
public final class SubdomainStatusTask implements Runnable {
    public final int kind;
    public final DomainSwitchObserver observer;
    public final HashMap<String, Boolean> status;

    public SubdomainStatusTask(int kind, DomainSwitchObserver observer, HashMap<String, Boolean> status) {
        this.kind = kind;
        this.observer = observer;
        this.status = status;
    }

    @Override
    public final void run() {
        for (Map.Entry<String, Boolean> entry : this.status.entrySet()) {
            // The snapshot is keyed by switch key; listeners are told the subdomain name.
            String subdomain = (String) this.observer.subdomainSwitches.get(entry.getKey());
            // As for the domain, a subdomain is on only when its switch is on and entry is allowed.
            boolean enabled = Boolean.TRUE.equals(entry.getValue()) && EntryInformationProvider.EntranceCtlRule.isEntryAllowed();
            for (Object listener : this.observer.subdomainObservers) {
                ((RuleStateListener) listener).onRuleUpdated(this.observer.domainName, subdomain, enabled);
            }
        }
    }
}
