package com.oplus.sdp.builtins;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.sdp.graph.LiteralNode;
import com.oplus.sdp.log.LogUtil;
import com.oplus.sdp.reasoner.InfGraphOps;
import com.oplus.sdp.callback.StringConcat;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

/**
 * This builtin always evaluates to true. It keeps a shared map from key to item list, filled when
 * a rule carrying it is added and cleared when that rule is removed.
 */
public final class ListResourceAdder extends BuiltinRule {
    public static final ConcurrentHashMap resourceMap = new ConcurrentHashMap<>();

    @Override
    public final boolean evaluate(Node[] args, int length, InfGraphOps engine) {
        return true;
    }

    @Override
    public final String getName() {
        return "ListComparatorAddResource";
    }

    @Override
    public final void onRuleAdded(MetisRule metisRule, Node[] args) {
        if (args.length != 2) {
            return;
        }
        Node node = args[0];
        if (!(node instanceof LiteralNode)) {
            return;
        }
        String key = node.i().toString();
        Node node2 = args[1];
        if (!(node2 instanceof LiteralNode)) {
            return;
        }
        // Newlines are stripped before splitting on ';'. For example, "a;\nb" gives [a, b], and
        // "a;b;" also gives [a, b] because split drops trailing empties.
        String items = node2.i().toString().replaceAll("\n", "");
        if (key.isEmpty()) {
            LogUtil.info("ListComparatorAddResource", "key is empty");
            return;
        }
        // Empty item text removes the key instead of storing an empty list.
        if (items.isEmpty()) {
            LogUtil.info("ListComparatorAddResource", StringConcat.concat("clear : ", key, " data"));
            synchronized (resourceMap) {
                resourceMap.remove(key);
            }
            return;
        }
        // A later rule with the same key replaces this list.
        List list = Arrays.asList(items.split(";"));
        LogUtil.info("ListComparatorAddResource", key + " data is " + list);
        synchronized (resourceMap) {
            resourceMap.put(key, list);
        }
    }

    @Override
    public final void onRuleRemoved(Rule rule, Node[] args) {
        // Removal drops the key even if another rule has since stored a list under it.
        super.onRuleRemoved(rule, args);
        if (args.length != 2) {
            return;
        }
        Node node = args[0];
        if (!(node instanceof LiteralNode)) {
            return;
        }
        String key = node.i().toString();
        if (key.isEmpty()) {
            LogUtil.info("ListComparatorAddResource", "key is empty");
            return;
        }
        synchronized (resourceMap) {
            LogUtil.info("ListComparatorAddResource", "clear " + key + " data");
            resourceMap.remove(key);
        }
    }
}
