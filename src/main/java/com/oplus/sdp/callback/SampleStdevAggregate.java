package com.oplus.sdp.callback;

import org.apache.jena.sparql.expr.aggregate.Accumulator;
import org.apache.jena.sparql.expr.aggregate.AccumulatorFactory;
import org.apache.jena.sparql.expr.aggregate.AggCustom;
import org.apache.jena.sparql.expr.aggregate.lib.AccStatStdDevSample;

/**
 * The accumulator factory of the SPARQL aggregate stdev_samp (sample standard deviation).
 */
public final class SampleStdevAggregate implements AccumulatorFactory {
    public SampleStdevAggregate() {
    }

    @Override
    public Accumulator createAccumulator(AggCustom agg, boolean distinct) {
        return new AccStatStdDevSample(agg.getExpr(), distinct);
    }
}
