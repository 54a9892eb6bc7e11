package com.oplus.sdp.rules;

import com.oplus.sdp.collection.CompactMap;
import com.oplus.sdp.engine.ForwardEngine;
import com.oplus.sdp.rules.ReasonerConfig;
import com.oplus.sdp.iterator.ChainableIterator;
import org.apache.jena.graph.Triple;
import com.oplus.sdp.pool.ObjectPool;
import com.oplus.sdp.reasoner.FunctionTerm;
import com.oplus.sdp.reasoner.InfGraphOps;
import com.oplus.sdp.reasoner.NodeResolver;
import org.apache.jena.reasoner.rulesys.ClauseEntry;
import com.oplus.sdp.reasoner.RuleGraph;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

/**
 * The fields are typed Object and take different types depending on the constructor. The no-arg
 * form builds a dependency graph: rule holds a CompactMap of neighbour lists. The other form casts
 * the fields to RuleGraph, ForwardEngine, Rule and NodeResolver. Using a method meant for the
 * other form throws ClassCastException. The second constructor leaves rule and bindings null.
 */
public final class RuleEvaluator implements InfGraphOps {
    public Object graph;
    public Object rule;
    public Object bindings;
    public Object tracker;

    public RuleEvaluator() {
        this.bindings = new ObjectPool<>(10);
        this.rule = new CompactMap<>();
        this.graph = new ArrayList<>();
        this.tracker = new HashSet<>();
    }

    public RuleEvaluator(RuleGraph graph, ForwardEngine tracker) {
        this.graph = graph;
        this.tracker = tracker;
    }

    /**
     * This is a post-order depth-first visit, so each node lands in result after everything it
     * depends on. For example, a→b and b→c give [c, b, a]. visited holds only the nodes on the
     * current path.
     */
    public final void topologicalVisit(Object node, ArrayList result, HashSet visited) {
        if (result.contains(node)) {
            return;
        }
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList neighbors = (ArrayList) ((CompactMap) rule).getOrDefault(node, null);
        if (neighbors != null) {
            int size = neighbors.size();
            for (int i = 0; i < size; i++) {
                topologicalVisit(neighbors.get(i), result, visited);
            }
        }
        // Removing the node here keeps a node reached through two separate paths from being
        // reported as a cycle.
        visited.remove(node);
        result.add(node);
    }

    @Override
    public final void addTriple(Triple t) {
        ((ForwardEngine) tracker).addTriple(t, true);
    }

    @Override
    public final void removeTriple(Triple t) {
        ((RuleGraph) graph).getDeductions().delete(t);
        ((ForwardEngine) tracker).deleteTriple(t, true);
    }

    // Evaluates the function clauses of the rule; stops at the first one that fails.
    public final boolean evaluateClauses(boolean forward) {
        for (int i = 0; i < ((Rule) rule).getBody().length; i++) {
            ClauseEntry c = ((Rule) rule).getBody()[i];
            if (c instanceof FunctionTerm) {
                FunctionTerm hf = (FunctionTerm) c;
                // Clauses that are not FunctionTerm are skipped.
                if (forward) {
                    if (!hf.evaluate(this)) {
                        return false;
                    }
                } else {
                    boolean ok;
                    // An undefined functor logs a warning and counts as a failed clause. prepare
                    // runs before every invoke.
                    if (hf.getImplementation() == null) {
                        FunctionTerm.log.warn("Invoking undefined functor " + hf.name + " in " + ((Rule) rule).toShortString());
                        ok = false;
                    } else {
                        hf.implementation.prepare();
                        ok = hf.implementation.invoke(hf.boundArgs((NodeResolver) bindings), hf.args.length, this);
                    }
                    if (!ok) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final ChainableIterator find(Node subject, Node predicate, Node object) {
        return ((RuleGraph) graph).find(subject, predicate, object);
    }

    @Override
    public final Rule getRule() {
        return (Rule) rule;
    }

    @Override
    public final NodeResolver getEngine() {
        return (NodeResolver) bindings;
    }

    @Override
    public final boolean contains(Node a, Node b, Node c) {
        ChainableIterator iter = find(a, b, c);
        boolean result = iter.hasNext();
        // Only existence matters, so the iterator is closed after a single hasNext call.
        iter.close();
        return result;
    }

    @Override
    public final ReasonerConfig getConfig() {
        // The rule graph itself serves as the configuration.
        return (RuleGraph) graph;
    }
}
