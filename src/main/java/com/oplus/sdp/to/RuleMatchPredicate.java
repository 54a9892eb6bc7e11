/*
 * Predicate with a side effect: a rule whose domain equals the configured domain and whose
 * subDomain equals the configured name is removed from the manager, and only then does it return
 * true.
 */
package com.oplus.sdp.to;

import com.oplus.metis.v2.rule.AbsRuleManager;
import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager;

import java.util.function.Predicate;

public final class RuleMatchPredicate implements Predicate {
    public final RuleManager engine;
    public final String domain;
    public final String name;

    public RuleMatchPredicate(RuleManager ruleManager, String domain, String name) {
        this.engine = ruleManager;
        this.domain = domain;
        this.name = name;
    }

    @Override
    public final boolean test(Object candidate) {
        AbsRuleManager ruleManager = this.engine;
        String domain = this.domain;
        String name = this.name;
        MetisRule metisRule = (MetisRule) candidate;
        ruleManager.getClass();
        // metisRule.domain must be non-null because equals is called on it. The name field is
        // compared against the rule's subDomain, not its rule name.
        boolean equals = metisRule.domain.equals(domain);
        boolean removed = false;
        if (equals && metisRule.subDomain.equals(name)) {
            ruleManager.removeRule(metisRule);
            removed = true;
        }
        return removed;
    }
}
