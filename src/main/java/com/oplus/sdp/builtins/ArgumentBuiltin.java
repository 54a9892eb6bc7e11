package com.oplus.sdp.builtins;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "argument": reads an argument of the rule. What it tested in the rules is not known here, so in a rule body it
 * never matches (the rule does not fire) and as a head action it does nothing.
 */
public final class ArgumentBuiltin extends BuiltinRule {
    public static final ArgumentBuiltin INSTANCE = new ArgumentBuiltin();

    @Override
    public final String getName() {
        return "argument";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        return false;
    }

    @Override
    public final void headAction(Node[] args, int length, RuleContext context) {
    }
}
