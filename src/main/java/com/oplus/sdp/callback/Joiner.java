package com.oplus.sdp.callback;

import org.apache.jena.sparql.expr.aggregate.Accumulator;
import org.apache.jena.sparql.expr.aggregate.AccumulatorFactory;
import org.apache.jena.sparql.expr.aggregate.AggCustom;
import org.apache.jena.sparql.expr.aggregate.lib.AccStatVarPopulation;

import java.util.List;

/**
 * Appends parts, in order, to a builder and returns the builder's text (the start forms return a new builder
 * holding the parts, for the caller to go on appending).
 *
 * <p>An instance is also the accumulator factory of the SPARQL aggregate var_pop (population variance).
 */
public final class Joiner implements AccumulatorFactory {
    /** An instance is the accumulator factory of the SPARQL aggregate var_pop (population variance). */
    public Joiner() {
    }

    @Override
    public Accumulator createAccumulator(AggCustom agg, boolean distinct) {
        return new AccStatVarPopulation(agg.getExpr(), distinct);
    }

    public static String join(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, Object first, Object second) {
        return join(sb, first, second);
    }

    public static String appendThree(StringBuilder sb, Object first, Object second, Object third) {
        return join(sb, first, second, third);
    }

    public static String appendAll(StringBuilder sb, Object first, Object second, Object third, Object fourth) {
        return join(sb, first, second, third, fourth);
    }

    public static String appendParts(StringBuilder sb, Object first, Object second, Object third, Object fourth) {
        return join(sb, first, second, third, fourth);
    }

    public static String appendAndBuild(StringBuilder sb, Object... parts) {
        return join(sb, parts);
    }

    public static String joinWithSuffix(StringBuilder sb, Object value, String suffix) {
        return join(sb, value, suffix);
    }

    public static String build(StringBuilder sb, Object... parts) {
        return join(sb, parts);
    }

    public static String appendObjectAndChar(StringBuilder sb, Object value, char end) {
        return join(sb, value, end);
    }

    public static String appendList(StringBuilder sb, List<?> list, char end) {
        return join(sb, list, end);
    }

    public static StringBuilder concatBoolean(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb;
    }

    public static StringBuilder start(String first, long value, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }
}
