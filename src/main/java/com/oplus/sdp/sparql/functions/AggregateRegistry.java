/*
 * Registers six SPARQL aggregate URIs in Jena's ARQ aggregate namespace with Jena's own
 * AggregateRegistry, backed by five accumulator factory instances. registerAggregates has to run
 * before any query that uses these URIs is evaluated.
 */
package com.oplus.sdp.sparql.functions;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.callback.SampleStdevAggregate;
import com.oplus.sdp.callback.StringConcat;

import java.util.HashMap;

/**
 * 聚合函数注册表。
 * 提供 SPARQL 聚合函数的注册功能。
 */
public final class AggregateRegistry {
    /**
     * Raw, public and mutable; registerAggregates registers through Jena's AggregateRegistry and never
     * touches these maps.
     */
    public static HashMap functions = new HashMap<>();
    public static HashMap aliases = new HashMap<>();

    /** 注册聚合函数 */
    public static void registerAggregates() {
        // One instance is made per URI, except the variance one, and Jena's registry keeps each of
        // them after this method returns.
        FormatUtils stdev = new FormatUtils();
        SampleStdevAggregate stdevSamp = new SampleStdevAggregate();
        FenceFormatter stdevPop = new FenceFormatter();
        Joiner varPop = new Joiner();
        // variance 与 var_samp 共用同一实例
        StringConcat variance = new StringConcat();
        // The fully qualified name avoids a clash with this class, which has the same simple name.
        org.apache.jena.sparql.expr.aggregate.AggregateRegistry.register(
                "http://jena.apache.org/ARQ/function/aggregate#stdev",
                stdev);
        org.apache.jena.sparql.expr.aggregate.AggregateRegistry.register(
                "http://jena.apache.org/ARQ/function/aggregate#stdev_samp",
                stdevSamp);
        org.apache.jena.sparql.expr.aggregate.AggregateRegistry.register(
                "http://jena.apache.org/ARQ/function/aggregate#stdev_pop",
                stdevPop);
        org.apache.jena.sparql.expr.aggregate.AggregateRegistry.register(
                "http://jena.apache.org/ARQ/function/aggregate#variance",
                variance);
        // Registering the variance factory here makes var_samp compute exactly what variance
        // computes.
        org.apache.jena.sparql.expr.aggregate.AggregateRegistry.register(
                "http://jena.apache.org/ARQ/function/aggregate#var_samp",
                variance);
        org.apache.jena.sparql.expr.aggregate.AggregateRegistry.register(
                "http://jena.apache.org/ARQ/function/aggregate#var_pop",
                varPop);
    }
}
