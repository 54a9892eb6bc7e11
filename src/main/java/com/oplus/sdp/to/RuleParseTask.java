/*
 * Parses one rule text with the global builtin registry and registers it under ruleName. It
 * returns the registration code together with a handle for the rule's name. A parse failure
 * returns code 101 with no handle. On success it fires a FireCause of type 4 and schedules a
 * statistics task. When requestFire is true it also stores the payload under ruleName and the
 * rule's name.
 */
package com.oplus.sdp.to;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.rule.RuleManager2;
import com.oplus.sdp.fire.FireCause;
import com.oplus.sdp.handle.RuleHandle;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.metisstats.MetisStatistics;

import java.util.concurrent.Callable;

import org.apache.jena.reasoner.rulesys.BuiltinRegistry;
import org.apache.jena.reasoner.rulesys.Rule;

public final class RuleParseTask implements Callable {
    public final RuleManager2 engine;
    public final String persistPayload;
    public final String ruleName;
    public final boolean requestFire;

    public RuleParseTask(RuleManager2 ruleManager, String ruleName, String payload, boolean requestFire) {
        this.engine = ruleManager;
        this.ruleName = ruleName;
        this.persistPayload = payload;
        this.requestFire = requestFire;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RuleManager2 ruleManager = this.engine;
        String ruleName = this.ruleName;
        String payload = this.persistPayload;
        boolean persist = this.requestFire;
        ruleManager.getClass();
        // Stays null unless registration returns 0.
        RuleHandle handle = null;
        Rule rule;
        try {
            BuiltinRegistry config = BuiltinRegistry.theRegistry;
            rule = Rule.parseRule(payload, config);
        } catch (Exception e) {
            return new RuleResult(101, null);
        }
        int registerRule = ruleManager.registerRule(ruleName, rule, null, null, true);
        if (registerRule == 0) {
            handle = new RuleHandle(rule.getName());
            KnowledgeManager.getInstance().fire(new FireCause(4, null, ruleName));
            MetisStatistics.scheduleStatisticTask("core_rule_manager_count");
            if (persist) {
                // Both return paths build the same result; persisting adds only the stored text.
                ruleManager.insertRule(ruleName, rule.getName(), payload);
                return new RuleResult(registerRule, handle);
            }
        }
        return new RuleResult(registerRule, handle);
    }
}
