package com.oplus.sdp.callback;

import org.apache.jena.sparql.expr.aggregate.Accumulator;
import org.apache.jena.sparql.expr.aggregate.AccumulatorFactory;
import org.apache.jena.sparql.expr.aggregate.AggCustom;
import org.apache.jena.sparql.expr.aggregate.lib.AccStatVarSample;

/**
 * String building helpers of the toString/hashCode code: the append forms add the value and the closing
 * character to the builder and return its text; the concat forms join their parts in order; the hash forms
 * fold one field into a running hash as data classes do, {@code (hash + field.hashCode()) * multiplier}.
 *
 * <p>An instance is also the accumulator factory of the SPARQL aggregates variance and var_samp (sample variance).
 */
public final class StringConcat implements AccumulatorFactory {
    /** An instance is the accumulator factory of the SPARQL aggregates variance and var_samp (sample variance). */
    public StringConcat() {
    }

    @Override
    public Accumulator createAccumulator(AggCustom agg, boolean distinct) {
        return new AccStatVarSample(agg.getExpr(), distinct);
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String concatStrings(String first, Object second) {
        return concat(first, second);
    }

    public static String concatThree(String first, Object second, String third) {
        return concat(first, second, third);
    }

    public static String buildString(String first, Object second, String third) {
        return concat(first, second, third);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String build(StringBuilder sb, Object value, char end) {
        return concat(sb, value, end);
    }

    public static String append(StringBuilder sb, Object value, char end) {
        return concat(sb, value, end);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, char end) {
        return concat(sb, value, end);
    }

    public static String appendAndClose(StringBuilder sb, Object value, char end) {
        return concat(sb, value, end);
    }

    public static String appendStringAndChar(StringBuilder sb, Object value, char end) {
        return concat(sb, value, end);
    }

    public static int hashCombine(String field, int hash, int multiplier) {
        return (field.hashCode() + hash) * multiplier;
    }

    public static int combineHash(String field, int hash, int multiplier) {
        return (field.hashCode() + hash) * multiplier;
    }

    public static int mixHash(String field, int hash, int multiplier) {
        return (field.hashCode() + hash) * multiplier;
    }
}
