package com.oplus.sdp.expression;

import com.oplus.sdp.builtins.BuiltinRule;
import com.oplus.sdp.builtins.ExecuteExpression;
import java.util.HashMap;
import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "expressionMatch"(expression, key1, value1, ...): runs the MVEL expression at once,
 * as executeExpression does, with the pairs as variables, and matches when it yields true. Unlike
 * executeExpression it keeps no per-fire cache, so each binding of the pairs is run on its own.
 */
public final class ExpressionMatchBuiltin extends BuiltinRule {
    public static final ExpressionMatchBuiltin INSTANCE = new ExpressionMatchBuiltin();

    /** Created on first use: ExecuteExpression reads the application instance. */
    static ExecuteExpression executor;

    static synchronized ExecuteExpression executor() {
        if (executor == null) {
            executor = new ExecuteExpression();
        }
        return executor;
    }

    /**
     * Runs the expression in args[0] with the count - 1 following key/value pairs as variables;
     * null when the arguments are malformed or the run fails.
     */
    final Object run(Node[] args, int count, RuleContext context) {
        Node expression = count % 2 == 1 ? getArg(0, args, context) : null;
        if (expression == null || !expression.isLiteral()) {
            return null;
        }
        HashMap vars = new HashMap(executor().globals);
        for (int index = 1; index < count; index += 2) {
            Node key = getArg(index, args, context);
            Node value = getArg(index + 1, args, context);
            if (!key.isLiteral()) {
                return null;
            }
            vars.put(key.getLiteralLexicalForm(), value.isLiteral() ? value.getLiteralValue() : value.isURI() ? value.getURI() : value.toString());
        }
        return executor().runExpression(expression.getLiteralLexicalForm(), vars);
    }

    @Override
    public final String getName() {
        return "expressionMatch";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        return Boolean.TRUE.equals(run(args, length, context));
    }
}
