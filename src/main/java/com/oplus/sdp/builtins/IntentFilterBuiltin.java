/*
 * Registers a builtin named IntentFilter whose body call never matches, so no rule whose body uses
 * it can fire; rule removal defers to BuiltinRule and rule addition does nothing.
 */
package com.oplus.sdp.builtins;

import com.oplus.metis.v2.rule.MetisRule;
import org.apache.jena.reasoner.rulesys.RuleContext;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

public class IntentFilterBuiltin extends BuiltinRule{
    static {
        new ConcurrentHashMap<>();
    }

    @Override
    public final boolean bodyCall(Node[] nodes, int length, RuleContext infGraph) {
        return false;
    }

    @Override
    public String getName() {
        return "IntentFilter";
    }

    @Override
    public final void onRuleAdded(MetisRule metisRule, Node[] nodes) {

    }

    @Override
    public final void onRuleRemoved(Rule rule, Node[] nodes) {
        super.onRuleRemoved(rule, nodes);
    }
}
