/*
 * Base for rule builtins that compare the time elapsed since a timestamp with a threshold. The
 * final bodyCall checks three literal arguments: a Long timestamp in milliseconds, an Integer
 * threshold, and a unit of DAY, HOUR, MINUTE or SECOND. It converts the threshold to milliseconds
 * and passes both values to the subclass's exceeds.
 */
package com.oplus.sdp.builtins;

import org.apache.jena.graph.Node;

import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.reasoner.rulesys.RuleContext;

public abstract class TimeDurationCompare extends BuiltinRule {
    static final String TAG = "TimeDurationCompare";

    /**
     * Receives the elapsed milliseconds (now minus timestamp, negative for a future timestamp) and
     * the threshold in milliseconds, and returns the builtin's result.
     */
    public abstract boolean exceeds(long diff, long interval);

    @Override
    public final boolean bodyCall(Node[] args, int i, RuleContext infGraphOps) {
        String ruleName = infGraphOps.getRule().getName();

        if (args.length != 3) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] Need three parameters.",
                    ruleName));
            return false;
        }

        Node node1 = getArg(0, args, infGraphOps);
        if (!(node1 instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] 'timestamp' is not literal.",
                    ruleName));
            return false;
        }

        Object timeStampObj = ((Node_Literal)node1).getLiteralValue();
        // The literal must already be a Long; an Integer-typed literal is rejected, not widened.
        if (!(timeStampObj instanceof Long)) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] 'timestamp' is not long type.",
                    ruleName));
            return false;
        }
        long timestamp = (long)timeStampObj;

        Node node2 = getArg(1, args, infGraphOps);
        if (!(node2 instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] 'threshold' is not literal.",
                    ruleName));
            return false;
        }

        Object thresholdObj = ((Node_Literal)node2).getLiteralValue();
        if (!(thresholdObj instanceof Integer)) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] 'threshold' is not int type.",
                    ruleName));
            return false;
        }
        int threshold = (int)thresholdObj;

        Node node3 = getArg(2, args, infGraphOps);
        if (!(node3 instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] 'time unit' is not literal.",
                    ruleName));
            return false;
        }

        Object timeUnitObj = ((Node_Literal)node3).getLiteralValue();

        if (!(timeUnitObj instanceof String)) {
            SceneUtils.queryMetisStatus(TAG, String.format("[%s] 'time unit' is not string type.",
                    ruleName));
            return false;
        }
        String timeUnit = (String)timeUnitObj;

        long value = System.currentTimeMillis() - timestamp;
        // An unknown unit is rejected before any comparison is made.
        long interval = Long.MAX_VALUE;
        switch (timeUnit) {
            case "DAY":
                // Casting to long before multiplying keeps large thresholds exact: 30 DAY is 30 ×
                // 86,400,000 = 2,592,000,000, beyond the int maximum of 2,147,483,647.
                interval = (long) threshold * 24 * 3600 * 1000;
                break;
            case "HOUR":
                interval = (long) threshold * 3600 * 1000;
                break;
            case "MINUTE":
                interval = (long) threshold * 60 * 1000;
                break;
            case "SECOND":
                // The long literal 1000L likewise makes this product long.
                interval = threshold * 1000L;
                break;
            default:
                SceneUtils.queryMetisStatus(TAG, String.format("[%s] Invalid time unit.",
                        ruleName));
                return false;
        }

        // Example: a timestamp 90,000 ms before now with a threshold of 1 MINUTE passes a value of
        // 90,000 and an interval of 60,000.
        return exceeds(value, interval);
    }

}
