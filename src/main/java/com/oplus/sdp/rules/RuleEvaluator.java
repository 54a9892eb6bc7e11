/*
 * Serves two uses, chosen by constructor: a dependency graph ordered by a depth-first topological
 * sort, and a Jena forward-rule context. As a rule context, it sends lookups to the inference
 * graph's find and additions to the RETE engine, and it sends removals to both the deductions
 * graph and the engine. evaluateClauses reads the body of the rule stored by setRule, so setRule
 * must be called first.
 */
package com.oplus.sdp.rules;

import java.util.HashMap;
import org.apache.jena.reasoner.rulesys.impl.RETEEngine;
import org.apache.jena.reasoner.InfGraph;
import org.apache.jena.util.iterator.ClosableIterator;
import org.apache.jena.graph.Triple;
import org.apache.jena.atlas.logging.Log;
import org.apache.jena.reasoner.rulesys.Functor;
import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.reasoner.rulesys.BindingEnvironment;
import org.apache.jena.reasoner.rulesys.ClauseEntry;
import org.apache.jena.reasoner.rulesys.ForwardRuleInfGraphI;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

/**
 * The fields are typed Object and take different types depending on the constructor. The no-arg
 * form builds a dependency graph: rule holds a HashMap of neighbour lists. The other form casts
 * the fields to ForwardRuleInfGraphI, RETEEngine, Rule and BindingEnvironment. Using a method meant for the
 * other form throws ClassCastException. The second constructor leaves rule and bindings null.
 */
public final class RuleEvaluator implements RuleContext {
    public Object graph;
    public Object rule;
    public Object bindings;
    public Object tracker;

    public RuleEvaluator() {
        this.bindings = new ArrayList<>(10);
        // rule maps each node to an ArrayList of the nodes it depends on, which topologicalVisit
        // reads.
        this.rule = new HashMap<>();
        this.graph = new ArrayList<>();
        this.tracker = new HashSet<>();
    }

    public RuleEvaluator(ForwardRuleInfGraphI graph, RETEEngine tracker) {
        this.graph = graph;
        this.tracker = tracker;
    }

    /**
     * Depth-first post-order: a node joins result only after all its neighbours, so A -> [B] with
     * B -> [C] yields C, B, A. visited holds only the current path and is unwound on return, so
     * reaching a node already on the path means a cycle, and nodes already in result are skipped
     * so each one appears once.
     */
    public final void topologicalVisit(Object node, ArrayList result, HashSet visited) {
        if (result.contains(node)) {
            return;
        }
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList neighbors = (ArrayList) ((HashMap) rule).getOrDefault(node, null);
        if (neighbors != null) {
            int size = neighbors.size();
            for (int i = 0; i < size; i++) {
                topologicalVisit(neighbors.get(i), result, visited);
            }
        }
        visited.remove(node);
        result.add(node);
    }

    /**
     * The triple goes only to the RETE engine, marked as a deduction, and is not written to the
     * graph here.
     */
    @Override
    public final void add(Triple t) {
        ((RETEEngine) tracker).addTriple(t, true);
    }

    /**
     * Deletes from the deductions graph first and then from the engine.
     */
    @Override
    public final void remove(Triple t) {
        ((ForwardRuleInfGraphI) graph).getDeductionsGraph().delete(t);
        ((RETEEngine) tracker).deleteTriple(t, true);
    }

    // Evaluates the function clauses of the rule; stops at the first one that fails.
    public final boolean evaluateClauses(boolean forward) {
        // Clauses that are not Functors are skipped, and getBody() is read again on each step.
        for (int i = 0; i < ((Rule) rule).getBody().length; i++) {
            ClauseEntry c = ((Rule) rule).getBody()[i];
            if (c instanceof Functor) {
                Functor hf = (Functor) c;
                // In forward mode the functor evaluates itself against this context.
                if (forward) {
                    if (!hf.evalAsBodyClause(this)) {
                        return false;
                    }
                } else {
                    boolean ok;
                    // Otherwise a functor with no implementor logs a warning and fails, and one
                    // whose implementor is not safe also fails without being called.
                    if (hf.getImplementor() == null) {
                        Log.warn(Functor.class, "Invoking undefined functor " + hf.getName() + " in " + ((Rule) rule).toShortString());
                        ok = false;
                    } else {
                        boolean safe = hf.getImplementor().isSafe();
                        ok = safe && hf.getImplementor().bodyCall(hf.getBoundArgs((BindingEnvironment) bindings), hf.getArgs().length, this);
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
    public final ClosableIterator<Triple> find(Node subject, Node predicate, Node object) {
        return ((ForwardRuleInfGraphI) graph).find(subject, predicate, object);
    }

    @Override
    public final Rule getRule() {
        return (Rule) rule;
    }

    @Override
    public final BindingEnvironment getEnv() {
        return (BindingEnvironment) bindings;
    }

    @Override
    public final boolean contains(Node a, Node b, Node c) {
        ClosableIterator<Triple> iter = find(a, b, c);
        boolean result = iter.hasNext();
        // The iterator is closed once a single match has been checked, before the method returns.
        iter.close();
        return result;
    }

    @Override
    public final InfGraph getGraph() {
        return (ForwardRuleInfGraphI) graph;
    }

    @Override
    public final void setRule(Rule rule) {
        this.rule = rule;
    }

    @Override
    public final boolean contains(Triple t) {
        return contains(t.getSubject(), t.getPredicate(), t.getObject());
    }

    /**
     * Goes straight to the graph's silentAdd, unlike add, which feeds the engine.
     */
    @Override
    public final void silentAdd(Triple t) {
        ((ForwardRuleInfGraphI) graph).silentAdd(t);
    }
}
