/*
 * Rule body builtin that succeeds when a literal is not reachable from a subject along a predicate
 * path. Its arguments are the subject URI, one or more predicates, and the target literal last.
 * The path is walked breadth-first, one predicate per level, and the URI objects found at each
 * level become the subjects for the next.
 */
package com.oplus.sdp.builtins;

import android.annotation.SuppressLint;

import org.apache.jena.graph.Node_URI;
import org.apache.jena.graph.Node_Literal;
import org.apache.jena.graph.Triple;
import org.apache.jena.util.iterator.ClosableIterator;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.jena.graph.Node;

public final class InexistInPathBuiltin extends BuiltinRule {
    @Override
    public final String getName() {
        return "inexistInPath";
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final boolean bodyCall(Node[] args, int length, RuleContext infGraph) {
        System.nanoTime();
        String ruleName = infGraph.getRule().getName();
        boolean isValidFlag = false;
        if (4 > length) {
            SceneUtils.queryMetisStatus("InexistInPath", String.format("[%s] Need three parameters.", ruleName));
            return false;
        }

        Node subjectNode = getArg(0, args, infGraph);
        Node targetNode = getArg(length + -1, args, infGraph);
        Node firstElement = subjectNode;
        if (subjectNode instanceof Node_URI) {
            if (targetNode instanceof Node_Literal) {
                List currentNodes = new ArrayList();
                // Number of predicates: with five arguments (subject, p1, p2, p3, target) the path
                // has three levels.
                int pathLength = length -2;
                currentNodes.add(subjectNode);

                // Walk the predicate path level by level, looking for the target literal at the last step
                for (int index = 1; index <= pathLength; ++index) {
                    List nextLevelNodes = new ArrayList();
                    for (int nodeIndex = 0; nodeIndex < currentNodes.size(); ++nodeIndex) {
                        firstElement = (Node) currentNodes.get(nodeIndex);
                        ClosableIterator iterator = infGraph.find(firstElement,
                                getArg(index, args, infGraph), null);
                        while (iterator.hasNext()) {
                            Node object = ((Triple) iterator.next()).getObject();
                            // Only the final level compares literals to the target, and the
                            // iterator is closed before the early return.
                            if (index == pathLength && object instanceof Node_Literal) {
                                firstElement = targetNode;
                                if (object.equals(firstElement)) {
                                    iterator.close();
                                    isValidFlag = true;
                                    System.nanoTime();
                                    return !isValidFlag;
                                }
                            }
                            // Literals are not followed, so only URI objects become subjects for
                            // the next predicate.
                            if (object instanceof Node_URI) {
                                nextLevelNodes.add(object);
                            }
                        }
                        iterator.close();
                    }
                    currentNodes = nextLevelNodes;
                }
                System.nanoTime();
                return !isValidFlag;
            }
        }

        SceneUtils.queryMetisStatus("InexistInPath", String.format("[%s] Invalid parameters.", ruleName));
        return false;
    }
}
