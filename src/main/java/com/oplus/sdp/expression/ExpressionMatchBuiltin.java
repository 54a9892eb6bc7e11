package com.oplus.sdp.expression;

import com.oplus.sdp.builtins.BuiltinRule;
import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "expressionMatch": matches an expression. What it tested in the rules is not known here, so in a rule body it
 * never matches (the rule does not fire) and as a head action it does nothing.
 */
public final class ExpressionMatchBuiltin extends BuiltinRule {
    public static final ExpressionMatchBuiltin INSTANCE = new ExpressionMatchBuiltin();

    @Override
    public final String getName() {
        return "expressionMatch";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        return false;
    }

    @Override
    public final void headAction(Node[] args, int length, RuleContext context) {
    }
}
