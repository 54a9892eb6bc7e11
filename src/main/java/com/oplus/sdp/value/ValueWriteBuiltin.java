package com.oplus.sdp.value;

import com.oplus.sdp.builtins.BuiltinRule;
import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Rule builtin "valueWrite"(key, value): as a head action stores the value under the (literal)
 * key, where valueRead finds it in later rule runs.
 */
public final class ValueWriteBuiltin extends BuiltinRule {
    /** The stored values by key, shared with valueRead. */
    public static final ConcurrentHashMap<String, Node> values = new ConcurrentHashMap<>();

    @Override
    public final String getName() {
        return "valueWrite";
    }

    @Override
    public final void headAction(Node[] args, int length, RuleContext context) {
        checkArgs(length, context);
        Node key = getArg(0, args, context);
        Node value = getArg(1, args, context);
        if (key.isLiteral() && value.isConcrete()) {
            values.put(key.getLiteralLexicalForm(), value);
        }
    }

    @Override
    public int getArgLength() {
        return 2;
    }
}
