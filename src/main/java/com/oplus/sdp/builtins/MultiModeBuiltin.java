package com.oplus.sdp.builtins;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "multiMode<variant>": serves three builtins chosen by variant. What it tested in the rules is not known here, so in a rule body it
 * never matches (the rule does not fire) and as a head action it does nothing.
 */
public final class MultiModeBuiltin extends BuiltinRule {
    public final int variant;

    public MultiModeBuiltin(int variant) {
        this.variant = variant;
    }

    @Override
    public final String getName() {
        return "multiMode" + variant;
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        return false;
    }

    @Override
    public final void headAction(Node[] args, int length, RuleContext context) {
    }
}
