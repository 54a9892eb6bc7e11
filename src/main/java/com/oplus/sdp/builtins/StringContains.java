/*
 * Rule-body test that succeeds when a value equals one entry of a semicolon-separated list. Both
 * arguments must resolve to non-empty literals; the first is split on ";" and the second is
 * matched exactly against each piece. Any bad input is logged and makes the test fail instead of
 * throwing.
 */
package com.oplus.sdp.builtins;

import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.log2.SceneUtils;

import java.util.Arrays;
import java.util.List;

import org.apache.jena.graph.Node;

public final class StringContains extends BuiltinRule {

    public static final StringContains INSTANCE = new StringContains();

    @Override
    public boolean bodyCall(Node[] ruleNodes, int i, RuleContext context) {
        String ruleName = context.getRule().getName();
        if (ruleNodes.length != 2) {
            SceneUtils.updateMetisValue("StringContains",
                    String.format("[%s] Need two parameters.", ruleName));
            return false;
        }
        Node listNode = getArg(0, ruleNodes, context);
        Node valueNode = getArg(1, ruleNodes, context);
        if (!(listNode instanceof Node_Literal) || (!(valueNode instanceof Node_Literal))) {
            SceneUtils.updateMetisValue("StringContains",
                    String.format("[%s] Must be literal node.", ruleName));
            return false;
        }
        String listString = listNode.getLiteralValue().toString();
        String value = valueNode.getLiteralValue().toString();
        if ((listString == null) || listString.isEmpty()) {
            SceneUtils.updateMetisValue("StringContains", "Invalid str1");
            return false;
        }
        if ((value == null) || value.isEmpty()) {
            SceneUtils.updateMetisValue("StringContains", "Invalid str2");
            return false;
        }
        String separator = ";";
        // split removes trailing empty pieces, so a list made only of separators, such as ";;",
        // yields no entries and reaches the empty-list branch.
        List items = Arrays.asList(listString.split(separator));
        // Arrays.asList never returns null, so only the size check can choose the else branch.
        if ((items != null) && (items.size() != 0)) {
            StringBuilder message = new StringBuilder();
            message.append("list is ");
            message.append(items);
            String messageText = message.toString();
            SceneUtils.queryMetisValue("StringContains", messageText);
            // Whole-entry, case-sensitive match: "a;bc" contains "bc" but not "b", and "a; b" does
            // not contain "b" because of the space.
            return items.contains(value);
        } else {
            SceneUtils.updateMetisValue("StringContains", "list is empty!");
            return false;
        }
    }

    @Override
    public String getName() {
        return "stringContains";
    }
}
