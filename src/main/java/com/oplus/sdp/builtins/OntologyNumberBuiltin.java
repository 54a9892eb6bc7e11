/*
 * Two rule-body builtins share this class and are selected by the variant passed to the
 * constructor. Variant 0 checks whether a named individual exists in the core ontology model and
 * binds the answer to the second argument. Any other variant compares two numbers after truncating
 * both to a given number of decimal places. Missing or non-literal arguments log a warning and
 * make the call fail.
 */
package com.oplus.sdp.builtins;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.crypto.Logger2;
import org.apache.jena.reasoner.rulesys.RuleContext;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.jena.graph.Node;
import org.apache.jena.graph.impl.LiteralLabelFactory;
import org.apache.jena.graph.NodeFactory;

public final class OntologyNumberBuiltin extends BuiltinRule {
    /**
     * 0 selects the individual check and every other value selects the number comparison, in both
     * bodyCall and getName.
     */
    public final int variant;

    public OntologyNumberBuiltin(int i) {
        this.variant = i;
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext engine) {
        boolean result = false;
        switch (this.variant) {
            case 0:
                String fullRuleName = engine.getRule().getName();
                // Only a lower bound is checked, so any extra arguments are ignored.
                if (length < 2) {
                    Logger2.warn("IsIndividualExist", String.format("[%s] Need two parameters.", fullRuleName));
                    return false;
                }
                Node nameNode = getArg(0, args, engine);
                if (!(nameNode instanceof Node_Literal)) {
                    Logger2.warn("IsIndividualExist", String.format("[%s] Individual name is not a literal.", fullRuleName));
                    return false;
                }
                // The literal is appended to a fixed namespace to form the full individual URI; a
                // null result from getIndividual means the individual is absent.
                if (KnowledgeManager.getInstance().getCoreModel().getIndividual("http://com.oplus.pantanal/metis/core-ontology#" + nameNode.getLiteralValue().toString()) != null) {
                    result = true;
                }
                // args[1] is bound directly, not through getArg; the call succeeds when bind
                // succeeds, so an individual that does not exist still matches, with false bound.
                return engine.getEnv().bind(args[1], NodeFactory.createLiteral(LiteralLabelFactory.createTypedLiteral(Boolean.valueOf(result))));
            default:
                String fullRuleName2 = engine.getRule().getName();
                if (length != 3) {
                    Logger2.warn("NumberEqual", String.format("[%s] Need three parameters.", fullRuleName2));
                    return false;
                }
                Node leftNode = getArg(0, args, engine);
                Node rightNode = getArg(1, args, engine);
                Node placesNode = getArg(2, args, engine);
                if (!(leftNode instanceof Node_Literal) || !(rightNode instanceof Node_Literal) || !(placesNode instanceof Node_Literal)) {
                    Logger2.warn("NumberEqual", String.format("[%s] Must be literal node.", fullRuleName2));
                    return false;
                }
                Object leftValue = leftNode.getLiteralValue();
                Object rightValue = rightNode.getLiteralValue();
                Object places = placesNode.getLiteralValue();
                // Both sides must be Numbers, and the places argument must be an Integer literal.
                if (!(leftValue instanceof Number) || !(rightValue instanceof Number)) {
                    Logger2.warn("NumberEqual", String.format("[%s] Not a number.", fullRuleName2));
                    return false;
                }
                if (!(places instanceof Integer)) {
                    Logger2.warn("NumberEqual", String.format("[%s] 'decimal places' must be int.", fullRuleName2));
                    return false;
                }
                int intValue = (Integer) places;
                // Values pass through toString into BigDecimal, so an Integer 2 and a Double 2.0
                // compare as equal.
                BigDecimal bigDecimal = new BigDecimal(leftValue.toString());
                BigDecimal bigDecimal2 = new BigDecimal(rightValue.toString());
                // FLOOR rounds toward negative infinity: with places 2, 1.231 and 1.239 both
                // become 1.23 and match, 1.239 and 1.241 do not match, and -1.231 becomes -1.24.
                if (bigDecimal.setScale(intValue, RoundingMode.FLOOR).compareTo(bigDecimal2.setScale(intValue, RoundingMode.FLOOR)) == 0) {
                    result = true;
                }
                return result;
        }
    }

    @Override
    public final String getName() {
        // Names follow the same variant split as bodyCall.
        switch (this.variant) {
            case 0:
                return "isIndividualExist";
            default:
                return "numberEqual";
        }
    }
}
