package com.oplus.sdp.reasoner;

import java.util.List;

import org.apache.jena.reasoner.rulesys.Rule;

import com.oplus.sdp.engine.RuleEngine;
import org.apache.jena.graph.Triple;
/**
 * 规则推理实现。
 */
public final class RuleInfGraph extends com.oplus.sdp.reasoner.InfGraph {
    public RuleInfGraph(com.oplus.sdp.rules.ReasonerSchema reasoner, List rules, com.oplus.sdp.rules.ReasonerConfig parameters) {
        super(reasoner, rules, parameters);
    }

    @Override
    public final void resetRules(List<Rule> rules) {
        // A null list builds an engine with no rules rather than passing null on.
        if (rules != null) {
            this.ruleEngine = new RuleEngine(this, rules);
        } else {
            this.ruleEngine = new RuleEngine(this);
        }
    }

    @Override
    public final synchronized void addTriple(Triple triple) {
        // Called before any field is used, in both add and remove; the triple reaches the base
        // sink first, then the engine.
        ensureInitialized();
        base.sink.addTriple(triple);
        ruleEngine.addTriple(triple);
    }

    @Override
    public final void removeTriple(Triple t) {
        // The base sink is skipped when base or its sink is null; ruleEngine and store are always
        // updated.
        ensureInitialized();
        if (this.base != null && this.base.sink != null) {
            this.base.sink.removeTriple(t);
        }

        this.ruleEngine.removeTriple(t);
        this.store.sink.removeTriple(t);
    }

}
