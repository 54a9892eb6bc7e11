/*
 * Holds named string lists shared with ListNotInComparator, filled when rules are added rather
 * than when they are evaluated. Adding a rule with a key literal and a ';'-separated items literal
 * stores the list under that key, or clears the key if the items text is empty, and removing such
 * a rule clears the key. As a rule-body test it always succeeds.
 */
package com.oplus.sdp.builtins;

import com.oplus.metis.v2.rule.MetisRule;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.crypto.Logger2;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.callback.StringConcat;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

public final class ListResourceAdder extends BuiltinRule {
    /**
     * Raw map from key to a List of String, read by ListNotInComparator; every write below also
     * synchronizes on the map itself.
     */
    public static final ConcurrentHashMap resourceMap = new ConcurrentHashMap<>();

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext engine) {
        return true;
    }

    @Override
    public final String getName() {
        return "ListComparatorAddResource";
    }

    /**
     * Rules whose argument count is not two, or whose arguments are not literals, are silently
     * ignored; a later rule with the same key replaces the earlier list.
     */
    @Override
    public final void onRuleAdded(MetisRule metisRule, Node[] args) {
        if (args.length != 2) {
            return;
        }
        Node node = args[0];
        if (!(node instanceof Node_Literal)) {
            return;
        }
        String key = node.getLiteralValue().toString();
        Node node2 = args[1];
        if (!(node2 instanceof Node_Literal)) {
            return;
        }
        // Newlines are removed first so a list written across lines joins up: "a;\nb" becomes
        // "a;b".
        String items = node2.getLiteralValue().toString().replaceAll("\n", "");
        if (key.isEmpty()) {
            Logger2.info("ListComparatorAddResource", "key is empty");
            return;
        }
        if (items.isEmpty()) {
            Logger2.info("ListComparatorAddResource", StringConcat.concat("clear : ", key, " data"));
            synchronized (resourceMap) {
                resourceMap.remove(key);
            }
            return;
        }
        // Example: "a;b;c" gives [a, b, c], and "a;;b" keeps an empty-string entry in the middle;
        // Arrays.asList returns a fixed-size list.
        List list = Arrays.asList(items.split(";"));
        Logger2.info("ListComparatorAddResource", key + " data is " + list);
        synchronized (resourceMap) {
            resourceMap.put(key, list);
        }
    }

    @Override
    public final void onRuleRemoved(Rule rule, Node[] args) {
        // Clearing needs only the key argument; the items argument is not read here.
        super.onRuleRemoved(rule, args);
        if (args.length != 2) {
            return;
        }
        Node node = args[0];
        if (!(node instanceof Node_Literal)) {
            return;
        }
        String key = node.getLiteralValue().toString();
        if (key.isEmpty()) {
            Logger2.info("ListComparatorAddResource", "key is empty");
            return;
        }
        synchronized (resourceMap) {
            Logger2.info("ListComparatorAddResource", "clear " + key + " data");
            resourceMap.remove(key);
        }
    }
}
