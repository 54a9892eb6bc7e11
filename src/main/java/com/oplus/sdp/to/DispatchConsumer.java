package com.oplus.sdp.to;

import com.oplus.metis.v2.rule.AbsRuleManager;
import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager2;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Mode 0 removes each visited rule from a RuleManager2. Any other mode copies the entries into a
 * Map. The target's type must match the mode.
 */
public final class DispatchConsumer implements BiConsumer {
    public final int mode;
    public final Object target;

    public DispatchConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        switch (this.mode) {
            case 0:
                AbsRuleManager ruleManager = (RuleManager2) this.target;
                String ruleKey = (String) key;
                ruleManager.removeRule((MetisRule) value);
                return;
            default:
                ((Map) this.target).put(key, value);
                return;
        }
    }
}
