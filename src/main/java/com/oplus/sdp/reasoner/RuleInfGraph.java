/*
 * Forward-chaining rule inference graph backed by Jena's RETE engine. Additions go into the raw
 * data graph and then into the engine. Deletions remove the triple from the raw data, the engine
 * and the deductions graph. Each change first calls requirePrepared, so the graph is prepared
 * before its data is modified.
 */
package com.oplus.sdp.reasoner;

import java.util.List;

import org.apache.jena.reasoner.rulesys.Rule;

import org.apache.jena.reasoner.rulesys.impl.RETEEngine;
import org.apache.jena.graph.Triple;
/**
 * 规则推理实现。
 */
public final class RuleInfGraph extends org.apache.jena.reasoner.rulesys.BasicForwardRuleInfGraph {
    public RuleInfGraph(org.apache.jena.reasoner.Reasoner reasoner, List rules, org.apache.jena.graph.Graph parameters) {
        super(reasoner, rules, parameters);
    }

    @Override
    public final void instantiateRuleEngine(List<Rule> rules) {
        // With a null rule list the engine is constructed without rules.
        if (rules != null) {
            this.engine = new RETEEngine(this, rules);
        } else {
            this.engine = new RETEEngine(this);
        }
    }

    @Override
    public final synchronized void performAdd(Triple triple) {
        requirePrepared();
        fdata.getGraph().add(triple);
        engine.add(triple);
    }

    @Override
    public final void performDelete(Triple t) {
        requirePrepared();
        if (this.fdata != null && this.fdata.getGraph() != null) {
            this.fdata.getGraph().delete(t);
        }

        this.engine.delete(t);
        this.fdeductions.getGraph().delete(t);
    }

}
