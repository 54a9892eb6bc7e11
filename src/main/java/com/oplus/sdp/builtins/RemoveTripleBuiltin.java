/*
 * Implements the removeTriple head action: each integer argument picks a clause of the firing
 * rule's body. Triple-pattern clauses are instantiated with the current bindings and collected
 * into removedTriples. Other clauses and non-integer arguments are logged and skipped. This class
 * only adds to the set.
 */
package com.oplus.sdp.builtins;

import org.apache.jena.graph.Triple;
import org.apache.jena.reasoner.rulesys.ClauseEntry;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.reasoner.TriplePattern;
import com.oplus.sdp.dispatch.ValueUtils;

import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Util;

/**
 * <p>
 * Interface to remove triples.
 * </p>
 * <p>
 * {@code removeTriple(a, b, c,...)} <br/>
 * Collects the triples of the rule body clauses at indexes [a,b,c,...] for removal.
 * </p>
 */
public final class RemoveTripleBuiltin extends BuiltinRule {
    public static final RemoveTripleBuiltin INSTANCE = new RemoveTripleBuiltin();
    /**
     * A set, so the same instantiated triple collected twice is kept once. Copy-on-write lets
     * readers iterate it while rules add to it.
     */
    public CopyOnWriteArraySet<Triple> removedTriples = new CopyOnWriteArraySet<>();

    @Override
    public String getName() {
        return "removeTriple";
    }

    @Override
    public void headAction(Node[] nodes, int index, RuleContext frame) {
        for(int i = 0; i < index; ++i) {
            Node argNode = getArg(i, nodes, frame);
            if (Util.isNumeric(argNode)) {
                int patternIndex = Util.getIntValue(argNode);
                // The index must be within the rule body, or array access throws. For example,
                // removeTriple(0, 2) collects body clauses 0 and 2.
                ClauseEntry pattern = frame.getRule().getBody()[patternIndex];
                if (pattern instanceof TriplePattern) {
                    Triple triple = frame.getEnv().instantiate((TriplePattern)pattern);
                    this.removedTriples.add(triple);
                } else
                    SceneUtils.queryMetisStatus("RemoveTriple", "illegal triple to remove non-triple clause");
            } else
                SceneUtils.queryMetisStatus("RemoveTriple", ValueUtils.concatNode("illegal arg to remove (", argNode, "), must be an integer"));
        }
    }
}
