package com.oplus.metis.v2.rule.builtins.publictransit;

import com.oplus.sdp.builtins.BuiltinRule;
import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "publicTransit": tests public-transit state. What it tested in the rules is not known here, so in a rule body it
 * never matches (the rule does not fire) and as a head action it does nothing.
 */
public final class PublicTransitBuiltin extends BuiltinRule {
    public static final PublicTransitBuiltin INSTANCE = new PublicTransitBuiltin();

    @Override
    public final String getName() {
        return "publicTransit";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        return false;
    }

    @Override
    public final void headAction(Node[] args, int length, RuleContext context) {
    }
}
