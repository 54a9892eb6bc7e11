package com.oplus.sdp.value;

import com.oplus.sdp.builtins.BuiltinRule;
import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "valueRead"(key, ?value): binds (or compares) the value that valueWrite stored
 * under the (literal) key; no stored value does not match.
 */
public final class ValueReadBuiltin extends BuiltinRule {
    @Override
    public final String getName() {
        return "valueRead";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        checkArgs(length, context);
        Node key = getArg(0, args, context);
        Node value = key.isLiteral() ? ValueWriteBuiltin.values.get(key.getLiteralLexicalForm()) : null;
        return value != null && context.getEnv().bind(args[1], value);
    }

    @Override
    public int getArgLength() {
        return 2;
    }
}
