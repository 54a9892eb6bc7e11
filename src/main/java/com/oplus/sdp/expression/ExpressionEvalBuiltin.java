package com.oplus.sdp.expression;

import com.oplus.sdp.builtins.BuiltinRule;
import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "expressionEval": evaluates an expression. What it tested in the rules is not known here, so in a rule body it
 * never matches (the rule does not fire) and as a head action it does nothing.
 */
public final class ExpressionEvalBuiltin extends BuiltinRule {
    public static final ExpressionEvalBuiltin INSTANCE = new ExpressionEvalBuiltin();

    @Override
    public final String getName() {
        return "expressionEval";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        return false;
    }

    @Override
    public final void headAction(Node[] args, int length, RuleContext context) {
    }
}
