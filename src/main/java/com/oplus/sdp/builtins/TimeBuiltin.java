package com.oplus.sdp.builtins;

import com.oplus.sdp.graph.LiteralNode;
import com.oplus.sdp.literal.LiteralValue;
import com.oplus.sdp.log.LogUtil;
import com.oplus.sdp.nodeargs.NodeArgs;
import com.oplus.sdp.reasoner.InfGraphOps;
import com.oplus.sdp.to.RuleNodeUtil;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoField;

import org.apache.jena.graph.Node;

/**
 * One class serves two builtins chosen by variant: 0 is isNotWeekend and any other value is
 * toTimestamp.
 */
public final class TimeBuiltin extends BuiltinRule {
    public final int variant;

    public TimeBuiltin(int i) {
        this.variant = i;
    }

    /**
     * Epoch millis are read in the device's default time zone. ISO day-of-week 6 is Saturday and 7
     * is Sunday.
     */
    public static boolean isWeekend(long j) {
        LocalDate date = Instant.ofEpochMilli(j).atZone(ZoneId.systemDefault()).toLocalDate();
        return date.get(ChronoField.DAY_OF_WEEK) == 6 || date.get(ChronoField.DAY_OF_WEEK) == 7;
    }

    @Override
    public final boolean evaluate(Node[] args, int length, InfGraphOps engine) {
        boolean result;
        switch (this.variant) {
            case 0:
                String fullRuleName = engine.getRule().ruleName;
                // With no arguments, the current time is checked.
                if (length == 0) {
                    result = !isWeekend(System.currentTimeMillis());
                } else {
                    Node timeNode = NodeArgs.getNodeArg(args, 0, engine);
                    if (!(timeNode instanceof LiteralNode)) {
                        LogUtil.warn("IsNotWeekend", String.format("[%s] Not a literal.", fullRuleName));
                        return false;
                    }
                    Object value = timeNode.i();
                    // Only a Long counts. Integers or other types give false without a warning.
                    if (!(value instanceof Long)) {
                        return false;
                    }
                    result = !isWeekend((Long) value);
                }
                return result;
            default:
                String fullRuleName2 = engine.getRule().ruleName;
                if (args.length != 2) {
                    LogUtil.warn("ToTimestamp", String.format("[%s] Invalid parameters.", fullRuleName2));
                    return false;
                }
                Long millis = RuleNodeUtil.toMillis(NodeArgs.getNodeArg(args, 0, engine));
                if (millis == null) {
                    LogUtil.warn("ToTimestamp", String.format("[%s] Invalid time.", fullRuleName2));
                    return false;
                }
                // The converted millis are matched against the last argument.
                return engine.getEngine().match(args[length - 1], new LiteralNode(new LiteralValue(millis)));
        }
    }

    @Override
    public final String getName() {
        switch (this.variant) {
            case 0:
                return "isNotWeekend";
            default:
                return "toTimestamp";
        }
    }
}
