/*
 * Two rule-body builtins share this class and are selected by the constructor's variant. Variant 0
 * succeeds on weekdays, checking either the current time or a given epoch-millisecond literal. Any
 * other variant converts its first argument with RuleNodeUtil.toMillis and binds the result to the
 * last argument. Weekday checks use the system default time zone.
 */
package com.oplus.sdp.builtins;

import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.crypto.Logger2;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.to.RuleNodeUtil;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoField;

import org.apache.jena.graph.Node;
import org.apache.jena.graph.impl.LiteralLabelFactory;
import org.apache.jena.graph.NodeFactory;

public final class TimeBuiltin extends BuiltinRule {
    /**
     * 0 selects the weekday test and every other value selects the timestamp conversion, in both
     * bodyCall and getName.
     */
    public final int variant;

    public TimeBuiltin(int i) {
        this.variant = i;
    }

    /**
     * Converts epoch milliseconds to a local date in the system default zone; ISO DAY_OF_WEEK
     * numbers Monday 1 through Sunday 7, so 6 and 7 are Saturday and Sunday, and the same instant
     * can fall on different days in different zones.
     */
    public static boolean isWeekend(long j) {
        LocalDate date = Instant.ofEpochMilli(j).atZone(ZoneId.systemDefault()).toLocalDate();
        return date.get(ChronoField.DAY_OF_WEEK) == 6 || date.get(ChronoField.DAY_OF_WEEK) == 7;
    }

    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext engine) {
        boolean result;
        switch (this.variant) {
            case 0:
                String fullRuleName = engine.getRule().getName();
                // With no arguments the check uses the current time.
                if (length == 0) {
                    result = !isWeekend(System.currentTimeMillis());
                } else {
                    Node timeNode = getArg(0, args, engine);
                    if (!(timeNode instanceof Node_Literal)) {
                        Logger2.warn("IsNotWeekend", String.format("[%s] Not a literal.", fullRuleName));
                        return false;
                    }
                    Object value = timeNode.getLiteralValue();
                    // Only a Long literal value is accepted; an Integer-valued literal fails
                    // without a warning.
                    if (!(value instanceof Long)) {
                        return false;
                    }
                    result = !isWeekend((Long) value);
                }
                return result;
            default:
                String fullRuleName2 = engine.getRule().getName();
                // Checks args.length, not length, so there must be exactly two argument slots: the
                // time source and the output.
                if (args.length != 2) {
                    Logger2.warn("ToTimestamp", String.format("[%s] Invalid parameters.", fullRuleName2));
                    return false;
                }
                // A null from toMillis means the argument could not be read as a time, so the call
                // fails.
                Long millis = RuleNodeUtil.toMillis(getArg(0, args, engine));
                if (millis == null) {
                    Logger2.warn("ToTimestamp", String.format("[%s] Invalid time.", fullRuleName2));
                    return false;
                }
                // Binds args[length - 1] directly; with two arguments this is the second one,
                // which receives a typed long literal, and the call fails if bind fails.
                return engine.getEnv().bind(args[length - 1], NodeFactory.createLiteral(LiteralLabelFactory.createTypedLiteral(millis)));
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
