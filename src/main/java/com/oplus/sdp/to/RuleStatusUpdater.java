/*
 * Visits the manager's rules and brings each one in the given domain and subdomain to the
 * requested state. A rule is added to the engine to enable it and removed to disable it. Rules in
 * other domains or subdomains are left alone.
 */
package com.oplus.sdp.to;

import com.oplus.metis.v2.rule.AbsRuleManager;
import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager;

import java.util.function.BiConsumer;

public final class RuleStatusUpdater implements BiConsumer {
    public final RuleManager engine;
    public final boolean enable;
    public final String subdomain;

    public RuleStatusUpdater(RuleManager ruleManager, String domain, String subdomain, boolean enable) {
        this.engine = ruleManager;
        this.domain = domain;
        this.subdomain = subdomain;
        this.enable = enable;
    }
    public final String domain;
    @Override
    public final void accept(Object key, Object value) {
        AbsRuleManager ruleManager = this.engine;
        String domain = this.domain;
        String subdomain = this.subdomain;
        boolean enable = this.enable;
        String ruleKey = (String) key;
        MetisRule metisRule = (MetisRule) value;
        ruleManager.getClass();
        // Only act when the rule's current state differs from the requested one
        if (domain.equals(metisRule.domain) && subdomain.equals(metisRule.subDomain) && metisRule.enabled ^ enable) {
            if (enable) {
                ruleManager.addRuleToEngine(metisRule);
            } else {
                ruleManager.removeRule(metisRule);
            }
        }
    }
}
