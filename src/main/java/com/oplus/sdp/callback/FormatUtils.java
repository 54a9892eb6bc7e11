package com.oplus.sdp.callback;

import org.apache.jena.sparql.expr.aggregate.Accumulator;
import org.apache.jena.sparql.expr.aggregate.AccumulatorFactory;
import org.apache.jena.sparql.expr.aggregate.AggCustom;
import org.apache.jena.sparql.expr.aggregate.lib.AccStatStdDevSample;

/**
 * Builds short log and message texts: each method joins its parts, in order, into one string.
 *
 * <p>An instance is also the accumulator factory of the SPARQL aggregate stdev (sample standard deviation).
 */
public final class FormatUtils implements AccumulatorFactory {
    /** An instance is the accumulator factory of the SPARQL aggregate stdev (sample standard deviation). */
    public FormatUtils() {
    }

    @Override
    public Accumulator createAccumulator(AggCustom agg, boolean distinct) {
        return new AccStatStdDevSample(agg.getExpr(), distinct);
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat(String text, Object value) {
        return join(text, value);
    }

    public static String concat(String text, Object value, String text2, Object value2) {
        return join(text, value, text2, value2);
    }

    public static String concatInt(String text, int value) {
        return join(text, value);
    }

    public static String concatWithInt(String text, int value) {
        return join(text, value);
    }

    public static String format(String text, Object value) {
        return join(text, value);
    }

    public static String format(String text, Object value, String text2, Object value2) {
        return join(text, value, text2, value2);
    }

    public static String formatWithValue(String text, Object value) {
        return join(text, value);
    }

    public static String formatWithInt(String text, int value) {
        return join(text, value);
    }

    public static String formatInt(String text, int value) {
        return join(text, value);
    }

    public static String buildMessage(String text, Object value, String text2, Object value2) {
        return join(text, value, text2, value2);
    }

    public static String concatIntString(String text, int value, String text2, Object value2) {
        return join(text, value, text2, value2);
    }

    public static String formatCarInfo(String text, int value, String text2, Object value2) {
        return join(text, value, text2, value2);
    }
}
