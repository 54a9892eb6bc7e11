package com.oplus.sdp.builtins;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "singleton": one shared instance, created by RuleManager. What it tested in the rules is not known here, so in a rule body it
 * never matches (the rule does not fire) and as a head action it does nothing.
 */
public final class SingletonBuiltin extends BuiltinRule {
    public static final Companion Companion = new Companion();
    /** Set once by RuleManager under the Companion lock. */
    public static SingletonBuiltin instance;

    public static final class Companion {
    }

    @Override
    public final String getName() {
        return "singleton";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        return false;
    }

    @Override
    public final void headAction(Node[] args, int length, RuleContext context) {
    }
}
