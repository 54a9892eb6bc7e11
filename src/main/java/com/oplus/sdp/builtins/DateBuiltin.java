package com.oplus.sdp.builtins;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "date": tests a date. What it tested in the rules is not known here, so in a rule body it
 * never matches (the rule does not fire) and as a head action it does nothing.
 */
public final class DateBuiltin extends BuiltinRule {
    @Override
    public final String getName() {
        return "date";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        return false;
    }

    @Override
    public final void headAction(Node[] args, int length, RuleContext context) {
    }
}
