package com.oplus.sdp.builtins;

import android.text.TextUtils;

import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.graph.LiteralNode;
import com.oplus.sdp.log.LogUtil;
import com.oplus.sdp.nodeargs.NodeArgs;
import com.oplus.sdp.reasoner.InfGraphOps;
import com.oplus.sdp.callback.StringConcat;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.jena.graph.Node;

/**
 * This returns true when the item is not in the list stored under the key. An empty map, a missing
 * key or an empty list also count as "not in". Non-literal or empty arguments give false.
 */
public final class ListNotInComparator extends BuiltinRule {
    @Override
    public final boolean evaluate(Node[] args, int length, InfGraphOps engine) {
        checkArgs(length, engine);
        Node keyNode = NodeArgs.getNodeArg(args, 0, engine);
        Node itemNode = NodeArgs.getNodeArg(args, 1, engine);
        if (!(keyNode instanceof LiteralNode) || !(itemNode instanceof LiteralNode)) {
            LogUtil.warn("ListComparatorNotIn", "Must be literal node.");
            return false;
        }
        String key = keyNode.i().toString();
        String compareItem = itemNode.i().toString();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(compareItem)) {
            LogUtil.warn("ListComparatorNotIn", "node1 or node2 is empty");
            return false;
        }
        LogUtil.info("ListComparatorNotIn", CryptoHelper.concatFour("key is ", key, " and compareItem is ", compareItem));
        ConcurrentHashMap concurrentHashMap = ListResourceAdder.resourceMap;
        if (concurrentHashMap.isEmpty()) {
            LogUtil.info("ListComparatorNotIn", "ListComparatorAddResource sResourceMap is empty");
            return true;
        }
        if (!concurrentHashMap.containsKey(key) || ((List) concurrentHashMap.get(key)) == null) {
            LogUtil.info("ListComparatorNotIn", AlgorithmNames.concatStrings("ListComparatorAddResource sResourceMap does not contain the key : ", key));
            return true;
        }
        if (((List) concurrentHashMap.get(key)).isEmpty()) {
            LogUtil.info("ListComparatorNotIn", StringConcat.concat("The ", key, "value in ListComparatorAddResource sResourceMap is empty"));
            return true;
        }
        // This is an exact, case-sensitive String match. Stored items are not trimmed, so " b"
        // does not match "b".
        return !((List) concurrentHashMap.get(key)).contains(compareItem);
    }

    @Override
    public final int getArgCount() {
        return 2;
    }

    @Override
    public final String getName() {
        return "ListComparatorNotIn";
    }
}
