package com.oplus.sdp.callback;

import org.apache.jena.sparql.expr.aggregate.Accumulator;
import org.apache.jena.sparql.expr.aggregate.AccumulatorFactory;
import org.apache.jena.sparql.expr.aggregate.AggCustom;
import org.apache.jena.sparql.expr.aggregate.lib.AccStatStdDevPopulation;

/**
 * Text helpers of the fence classes' toString and log lines: the builder forms append the value and the
 * closing character and return the builder's text; the others join their parts in order.
 *
 * <p>An instance is also the accumulator factory of the SPARQL aggregate stdev_pop (population standard deviation).
 */
public final class FenceFormatter implements AccumulatorFactory {
    /** An instance is the accumulator factory of the SPARQL aggregate stdev_pop (population standard deviation). */
    public FenceFormatter() {
    }

    @Override
    public Accumulator createAccumulator(AggCustom agg, boolean distinct) {
        return new AccStatStdDevPopulation(agg.getExpr(), distinct);
    }

    public static String format(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String format(String text, Object value, String text2, Object value2) {
        StringBuilder sb = new StringBuilder(text);
        sb.append(value);
        sb.append(text2);
        sb.append(value2);
        return sb.toString();
    }

    public static String d(String text, Object value, String text2, Object value2) {
        return format(text, value, text2, value2);
    }

    public static String appendIntAndChar(StringBuilder sb, Object value, char end) {
        return format(sb, value, end);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, char end) {
        return format(sb, value, end);
    }

    public static String appendAndFinish(StringBuilder sb, Object value, char end) {
        return format(sb, value, end);
    }

    public static String appendClosing(StringBuilder sb, Object value, char end) {
        return format(sb, value, end);
    }

    public static String buildWithValue(StringBuilder sb, Object value, char end) {
        return format(sb, value, end);
    }

    public static String appendAndClose(StringBuilder sb, Object value, char end) {
        return format(sb, value, end);
    }
}
