package com.oplus.sdp.reasoner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.jena.graph.Graph;
import org.apache.jena.reasoner.Reasoner;
import org.apache.jena.reasoner.rulesys.RETERuleInfGraph;
import org.apache.jena.reasoner.rulesys.Rule;

/**
 * A forward (RETE) inference graph whose rules can be added and removed while it runs: the rules
 * live in ruleStore, and setChanged(false) rebuilds the engine from them so the next prepare runs
 * the current set.
 */
public class ReasoningGraph extends RETERuleInfGraph {
    public final RuleStore ruleStore = new RuleStore();

    /** A graph over data with no rules yet; rules come in through ruleStore. */
    public ReasoningGraph(Reasoner reasoner, Graph data) {
        super(reasoner, new ArrayList<>(), null, data);
    }

    /** false marks the graph as needing a new prepare with the rules now in ruleStore. */
    public void setChanged(boolean prepared) {
        if (!prepared) {
            instantiateRuleEngine(ruleStore.rules);
        }
        setPreparedState(prepared);
    }

    /** The rules of the graph; a rule is held at most once. */
    public static final class RuleStore {
        public final List<Rule> rules = new CopyOnWriteArrayList<>();

        public boolean addRule(Rule rule) {
            if (rule == null || rules.contains(rule)) {
                return false;
            }
            return rules.add(rule);
        }

        public boolean removeRule(Rule rule) {
            return rules.remove(rule);
        }
    }
}
