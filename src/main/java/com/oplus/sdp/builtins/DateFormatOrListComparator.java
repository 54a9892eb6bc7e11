/*
 * Implements one of two rule builtins chosen by the kind given at construction. With kind 0,
 * bodyCall reads a time and a SimpleDateFormat pattern, formats the time and binds the text to the
 * last argument. Every other kind checks that a string is present in the list stored under a key
 * in ListResourceAdder.resourceMap. getName and getArgLength switch on the same kind, and each
 * failure is logged through SceneUtils before bodyCall returns false.
 */
package com.oplus.sdp.builtins;

import android.text.TextUtils;

import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.graph.NodeFactory;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.to.RuleNodeUtil;
import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.jena.graph.Node;

/**
 * Builtin selected by kind: 0 formats a time argument with a date pattern and binds the result
 * to the last argument, any other value checks whether an item is listed under a key of the
 * list comparator resources.
 */
public final class DateFormatOrListComparator extends BuiltinRule {
    /**
     * Read by every switch here: 0 selects the date branch and any other value the list branch, so
     * the list builtin is not tied to the single value 1.
     */
    public final int kind;

    public DateFormatOrListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getArgLength() {
        // Only kind 1 declares two arguments, the key and the item that the list branch reads;
        // kind 0 and any other kind report 0.
        switch (this.kind) {
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public final String getName() {
        switch (this.kind) {
            case 0:
                return "dateFormat";
            default:
                return "ListComparator";
        }
    }

    @Override
    public final boolean bodyCall(Node[] nodeArr, int length, RuleContext infGraphOps) {
        boolean matched;
        switch (this.kind) {
            case 0:
                String name = infGraphOps.getRule().getName();
                // Three arguments are needed: time, pattern and result variable. With more, the
                // extras between the pattern and the last argument are ignored.
                if (length < 3) {
                    SceneUtils.queryMetisStatus("DateFormat", String.format("[%s] Invalid parameters.", name));
                    return false;
                }
                Node timeNode = getArg(0, nodeArr, infGraphOps);
                Node formatNode = getArg(1, nodeArr, infGraphOps);
                if (formatNode instanceof Node_Literal) {
                    String pattern = formatNode.getLiteralValue().toString();
                    // A time that RuleNodeUtil cannot turn into epoch milliseconds gives null and
                    // fails the call.
                    Long millis = RuleNodeUtil.toMillis(timeNode);
                    if (millis == null) {
                        SceneUtils.queryMetisStatus("DateFormat", String.format("[%s] Invalid time.", name));
                        return false;
                    }
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                        // Calendar.getInstance uses the default time zone and locale, so the same
                        // millis can format differently per device; for example, pattern HH:mm
                        // gives the local hour and minute.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(millis.longValue());
                        Node_Literal formatted = (Node_Literal) NodeFactory.createLiteral(simpleDateFormat.format(calendar.getTime()));
                        // The formatted date is bound to the last argument.
                        matched = infGraphOps.getEnv().bind(nodeArr[length - 1], formatted);
                    } catch (NullPointerException | IllegalArgumentException e) {
                        // Reached when SimpleDateFormat rejects the pattern with
                        // IllegalArgumentException, or on a NullPointerException while formatting.
                        SceneUtils.queryMetisStatus("DateFormat", String.format("[%s] Invalid date format.", name));
                        matched = false;
                    }
                    return matched;
                }
                // A non-literal pattern, such as an unbound rule variable, ends here.
                SceneUtils.queryMetisStatus("DateFormat", String.format("[%s] Invalid format.", name));
                return false;
            default:
                checkArgs(length, infGraphOps);
                Node keyNode = getArg(0, nodeArr, infGraphOps);
                Node itemNode = getArg(1, nodeArr, infGraphOps);
                // Both values are compared as strings, so a literal 5 becomes "5" and matches only
                // a list element equal to that string.
                if (!(keyNode instanceof Node_Literal) || !(itemNode instanceof Node_Literal)) {
                    SceneUtils.queryMetisStatus("ListComparator", "Must be literal node.");
                    return false;
                }
                String key = keyNode.getLiteralValue().toString();
                String compareItem = itemNode.getLiteralValue().toString();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(compareItem)) {
                    SceneUtils.queryMetisStatus("ListComparator", "node1 or node2 is empty");
                    return false;
                }
                SceneUtils.queryMetisValue("ListComparator", CryptoHelper.concatFour("key is ", key, " and compareItem is ", compareItem));
                ConcurrentHashMap resourceMap = ListResourceAdder.resourceMap;
                if (resourceMap.isEmpty()) {
                    SceneUtils.queryMetisStatus("ListComparator", "ListComparatorAddResource sResourceMap is empty");
                    return false;
                }
                // A key that is absent or mapped to null fails, as does an empty list below; only
                // a non-empty list gets the contains test.
                if (!resourceMap.containsKey(key) || resourceMap.get(key) == null) {
                    SceneUtils.queryMetisStatus("ListComparator", AlgorithmNames.concatStrings("ListComparatorAddResource sResourceMap does not contain the key : ", key));
                    return false;
                }
                if (!((List) resourceMap.get(key)).isEmpty()) {
                    // contains uses equals, so with the list ["a","b"] the item "a" matches and
                    // "A" does not.
                    return ((List) resourceMap.get(key)).contains(compareItem);
                }
                SceneUtils.queryMetisStatus("ListComparator", StringConcat.concat("The ", key, "value in ListComparatorAddResource sResourceMap is empty"));
                return false;
        }
    }
}
