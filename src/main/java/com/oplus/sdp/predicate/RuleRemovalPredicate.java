package com.oplus.sdp.predicate;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager;

import java.util.function.Predicate;

/**
 * Predicate with a side effect, used before every rule file is read again: each rule is taken out
 * of the engine and true is returned, so removeIf drops it from the manager's map as well.
 */
public final class RuleRemovalPredicate implements Predicate {
    public final RuleManager engine;
    public final int kind;

    public RuleRemovalPredicate(RuleManager ruleManager, int kind) {
        this.engine = ruleManager;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object candidate) {
        this.engine.removeRule((MetisRule) candidate);
        return true;
    }
}
