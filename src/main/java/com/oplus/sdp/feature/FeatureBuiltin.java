package com.oplus.sdp.feature;

import com.oplus.content.OplusFeatureConfigManager;
import com.oplus.sdp.builtins.BuiltinRule;

import org.apache.jena.graph.Node;
import org.apache.jena.graph.Node_Literal;
import org.apache.jena.reasoner.rulesys.RuleContext;

/**
 * Rule builtin "hasFeature": matches when the device declares the feature named by the first
 * (literal) argument.
 */
public final class FeatureBuiltin extends BuiltinRule {
    @Override
    public final String getName() {
        return "hasFeature";
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext context) {
        if (length < 1) {
            return false;
        }
        Node featureNode = getArg(0, args, context);
        if (!(featureNode instanceof Node_Literal)) {
            return false;
        }
        return OplusFeatureConfigManager.getInstance().hasFeature(featureNode.getLiteralLexicalForm());
    }
}
