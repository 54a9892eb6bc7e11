/*
 * Describes a per-domain handler that RuleManager binds to a config domain, queries for domain and
 * subdomain on/off state, and subscribes or unsubscribes.
 */
package com.oplus.metis.v2.rule;

import java.util.HashMap;
import java.util.List;

public interface DomainHandler {
    void attach(RuleConfig.Domain domain, RuleManager ruleManager);

    void loadSubdomains(List list, RuleManager ruleManager);

    HashMap getSubdomainStatus();

    boolean isEnabled();

    boolean isSubdomainEnabled(String str);

    void subscribe(RuleManager ruleManager);

    void unsubscribe(RuleManager ruleManager);
}
