/*
 * Rule-body test that succeeds when a string is not listed under a key in
 * ListResourceAdder.resourceMap. Both arguments must be non-empty literals; a missing, null or
 * empty list for the key counts as not containing the item, so the test passes.
 */
package com.oplus.sdp.builtins;

import android.text.TextUtils;

import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.crypto.Logger2;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.callback.StringConcat;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.jena.graph.Node;

public final class ListNotInComparator extends BuiltinRule {
    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext engine) {
        // checkArgs enforces the count given by getArgLength (two) before any argument is read.
        checkArgs(length, engine);
        Node keyNode = getArg(0, args, engine);
        Node itemNode = getArg(1, args, engine);
        if (!(keyNode instanceof Node_Literal) || !(itemNode instanceof Node_Literal)) {
            Logger2.warn("ListComparatorNotIn", "Must be literal node.");
            return false;
        }
        String key = keyNode.getLiteralValue().toString();
        String compareItem = itemNode.getLiteralValue().toString();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(compareItem)) {
            Logger2.warn("ListComparatorNotIn", "node1 or node2 is empty");
            return false;
        }
        Logger2.info("ListComparatorNotIn", CryptoHelper.concatFour("key is ", key, " and compareItem is ", compareItem));
        ConcurrentHashMap concurrentHashMap = ListResourceAdder.resourceMap;
        // An empty map means no list has been loaded, so every item passes as not listed.
        if (concurrentHashMap.isEmpty()) {
            Logger2.info("ListComparatorNotIn", "ListComparatorAddResource sResourceMap is empty");
            return true;
        }
        if (!concurrentHashMap.containsKey(key) || ((List) concurrentHashMap.get(key)) == null) {
            Logger2.info("ListComparatorNotIn", AlgorithmNames.concatStrings("ListComparatorAddResource sResourceMap does not contain the key : ", key));
            return true;
        }
        if (((List) concurrentHashMap.get(key)).isEmpty()) {
            Logger2.info("ListComparatorNotIn", StringConcat.concat("The ", key, "value in ListComparatorAddResource sResourceMap is empty"));
            return true;
        }
        // Uses an exact string match against the stored entries: with "apps" mapped to [a, b],
        // item "c" returns true and "a" returns false; entries keep any spaces that were around
        // ';' when the list was split.
        return !((List) concurrentHashMap.get(key)).contains(compareItem);
    }

    @Override
    public final int getArgLength() {
        return 2;
    }

    @Override
    public final String getName() {
        return "ListComparatorNotIn";
    }
}
