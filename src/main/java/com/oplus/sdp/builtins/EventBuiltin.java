package com.oplus.sdp.builtins;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "event": tests a reported event. What it tested in the rules is not known here, so in a rule body it
 * never matches (the rule does not fire) and as a head action it does nothing.
 */
public final class EventBuiltin extends BuiltinRule {
    public static final Companion Companion = new Companion();
    private static final EventBuiltin INSTANCE = new EventBuiltin();

    public static final class Companion {
        public final EventBuiltin getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public final String getName() {
        return "event";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        return false;
    }

    @Override
    public final void headAction(Node[] args, int length, RuleContext context) {
    }
}
