package com.oplus.sdp.builtins;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "context": tests the current context. What it tested in the rules is not known here, so in a rule body it
 * never matches (the rule does not fire) and as a head action it does nothing.
 */
public final class ContextBuiltin extends BuiltinRule {
    public static final Companion Companion = new Companion();
    private static final ContextBuiltin INSTANCE = new ContextBuiltin();

    public static final class Companion {
        public final ContextBuiltin getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public final String getName() {
        return "context";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        return false;
    }

    @Override
    public final void headAction(Node[] args, int length, RuleContext context) {
    }
}
