package com.oplus.sdp.expression;

import com.oplus.sdp.builtins.BuiltinRule;
import org.apache.jena.graph.Node;
import org.apache.jena.rdf.model.ResourceFactory;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "expressionEval"(expression, key1, value1, ..., ?result): runs the MVEL expression
 * at once, as executeExpression does, and binds its value to the last argument. A failed run or a
 * null value does not match.
 */
public final class ExpressionEvalBuiltin extends BuiltinRule {
    public static final ExpressionEvalBuiltin INSTANCE = new ExpressionEvalBuiltin();

    @Override
    public final String getName() {
        return "expressionEval";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        if (length < 2) {
            return false;
        }
        Object result = ExpressionMatchBuiltin.INSTANCE.run(args, length - 1, context);
        return result != null
                && context.getEnv().bind(args[length - 1], ResourceFactory.createTypedLiteral(result).asNode());
    }
}
