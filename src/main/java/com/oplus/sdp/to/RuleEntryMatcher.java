/*
 * Tests a map entry whose value is a MetisRule. It is true only when both the rule's domain and
 * its subDomain equal the configured strings.
 */
package com.oplus.sdp.to;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager;

import java.util.Map;
import java.util.function.Predicate;

public final class RuleEntryMatcher implements Predicate {
    public final RuleManager engine;
    public final String domain;
    public final String subdomain;

    public RuleEntryMatcher(RuleManager ruleManager, String domain, String subdomain) {
        this.engine = ruleManager;
        this.domain = domain;
        this.subdomain = subdomain;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object candidate) {
        RuleManager ruleManager = this.engine;
        String domain = this.domain;
        String subdomain = this.subdomain;
        Map.Entry entry = (Map.Entry) candidate;
        ruleManager.getClass();
        // equals is called on the configured strings, so they must be non-null. A rule with a null
        // domain or subDomain simply yields false.
        return domain.equals(((MetisRule) entry.getValue()).domain) && subdomain.equals(((MetisRule) entry.getValue()).subDomain);
    }
}
