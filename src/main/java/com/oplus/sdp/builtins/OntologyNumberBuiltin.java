package com.oplus.sdp.builtins;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.graph.LiteralNode;
import com.oplus.sdp.literal.LiteralValue;
import com.oplus.sdp.log.LogUtil;
import com.oplus.sdp.nodeargs.NodeArgs;
import com.oplus.sdp.reasoner.InfGraphOps;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.jena.graph.Node;

/**
 * One class serves two builtins chosen by variant: 0 is isIndividualExist and any other value is
 * numberEqual.
 */
public final class OntologyNumberBuiltin extends BuiltinRule {
    public final int variant;

    public OntologyNumberBuiltin(int i) {
        this.variant = i;
    }

    @Override
    public final boolean evaluate(Node[] args, int length, InfGraphOps engine) {
        boolean result = false;
        switch (this.variant) {
            case 0:
                String fullRuleName = engine.getRule().ruleName;
                // The existence flag is not returned directly. The result is whatever match
                // reports for the second argument against the boolean literal.
                if (length < 2) {
                    LogUtil.warn("IsIndividualExist", String.format("[%s] Need two parameters.", fullRuleName));
                    return false;
                }
                Node nameNode = NodeArgs.getNodeArg(args, 0, engine);
                if (!(nameNode instanceof LiteralNode)) {
                    LogUtil.warn("IsIndividualExist", String.format("[%s] Individual name is not a literal.", fullRuleName));
                    return false;
                }
                // The name is appended to the core ontology namespace, so "Foo" is looked up as
                // "...core-ontology#Foo". A non-null lookup counts as existing.
                if (KnowledgeManager.getInstance().getCoreModel().w("http://com.oplus.pantanal/metis/core-ontology#" + nameNode.i().toString()) != null) {
                    result = true;
                }
                return engine.getEngine().match(args[1], new LiteralNode(new LiteralValue(Boolean.valueOf(result))));
            default:
                String fullRuleName2 = engine.getRule().ruleName;
                // There must be exactly three arguments: left value, right value and decimal
                // places.
                if (args.length != 3) {
                    LogUtil.warn("NumberEqual", String.format("[%s] Need three parameters.", fullRuleName2));
                    return false;
                }
                Node leftNode = NodeArgs.getNodeArg(args, 0, engine);
                Node rightNode = NodeArgs.getNodeArg(args, 1, engine);
                Node placesNode = NodeArgs.getNodeArg(args, 2, engine);
                if (!(leftNode instanceof LiteralNode) || !(rightNode instanceof LiteralNode) || !(placesNode instanceof LiteralNode)) {
                    LogUtil.warn("NumberEqual", String.format("[%s] Must be literal node.", fullRuleName2));
                    return false;
                }
                Object leftValue = leftNode.i();
                Object rightValue = rightNode.i();
                Object places = placesNode.i();
                if (!(leftValue instanceof Number) || !(rightValue instanceof Number)) {
                    LogUtil.warn("NumberEqual", String.format("[%s] Not a number.", fullRuleName2));
                    return false;
                }
                if (!(places instanceof Integer)) {
                    LogUtil.warn("NumberEqual", String.format("[%s] 'decimal places' must be int.", fullRuleName2));
                    return false;
                }
                int intValue = (Integer) places;
                // Building from toString compares the values' decimal text rather than their
                // binary double form.
                BigDecimal bigDecimal = new BigDecimal(leftValue.toString());
                BigDecimal bigDecimal2 = new BigDecimal(rightValue.toString());
                // FLOOR rounds toward negative infinity. With 2 places, 1.239 and 1.231 both
                // become 1.23 and compare equal, while -1.231 becomes -1.24. Negative places round
                // to tens and higher, so 123 with -1 becomes 120.
                if (bigDecimal.setScale(intValue, RoundingMode.FLOOR).compareTo(bigDecimal2.setScale(intValue, RoundingMode.FLOOR)) == 0) {
                    result = true;
                }
                return result;
        }
    }

    @Override
    public final String getName() {
        switch (this.variant) {
            case 0:
                return "isIndividualExist";
            default:
                return "numberEqual";
        }
    }
}
