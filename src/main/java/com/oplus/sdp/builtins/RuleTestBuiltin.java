/*
 * Implements the ruleTest head action. It records, for a rule index, the body clause indexes to be
 * checked, and stores them in ruleClauses. Both indexes must be numeric literals. The map holds at
 * most 200 rule keys, and each rule holds at most 200 clause indexes. Over-limit or invalid calls
 * are logged and ignored.
 */
package com.oplus.sdp.builtins;

import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.log2.SceneUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.jena.graph.Node;

/**
 * <p>
 * Interface to register a rule test.
 * </p>
 * <p>
 * {@code ruleTest(rule, clause)}
 * <li><b>rule</b>: the index of rule in metis ontology</li>
 * <li><b>clause</b>: the clause index of the rule to check</li>
 * </p>
 */
public final class RuleTestBuiltin extends BuiltinRule {
    public static RuleTestBuiltin INSTANCE = new RuleTestBuiltin();
    /**
     * Keys are boxed int rule indexes. Each value is the set of clause indexes registered for that
     * rule.
     */
    public HashMap ruleClauses = new HashMap();

    @Override
    public String getName() {
        return "ruleTest";
    }

    @Override
    public void headAction(Node[] nodes, int length, RuleContext frame) {
        String className = frame.getRule().getName();
        if (length < 2) {
            SceneUtils.queryMetisStatus("RuleTest", String.format("[%s] Invalid parameters.", className));
        } else if (this.ruleClauses.size() >= 200) {
            SceneUtils.updateMetisValue("RuleTest", String.format("[%s] Test rules size is too large.", className));
        } else {
            Node ruleIndex = getArg(0, nodes, frame);
            Node ruleClauseIndex = getArg(1, nodes, frame);
            if (!RuleNodeUtil.isNumericLiteral(ruleIndex)) {
                SceneUtils.queryMetisStatus("RuleTest", String.format("[%s] Invalid rule index.", className));
                return;
            }
            if (!RuleNodeUtil.isNumericLiteral(ruleClauseIndex)) {
                SceneUtils.queryMetisStatus("RuleTest", String.format("[%s] Invalid rule clause index.", className));
                return;
            }
            Number ruleIndexN = (Number)ruleIndex.getLiteralValue();
            Number ruleClauseIdxN = (Number)ruleClauseIndex.getLiteralValue();
            // Non-integer numerics are truncated by intValue. For example, 2.7 becomes 2.
            int ruleIdx = ruleIndexN.intValue();
            int ruleClauseIdx = ruleClauseIdxN.intValue();
            this.ruleClauses.putIfAbsent(ruleIdx, new HashSet());
            Set clauseIndexes = (Set)this.ruleClauses.get(ruleIdx);
            // A clause index already in the set does not grow it. At 200 entries, the call is
            // refused before that is checked.
            if (clauseIndexes.size() >= 200) {
                SceneUtils.queryMetisStatus("RuleTest", String.format("[%s] Exceeded max rule clause size.", className));
                return;
            }
            clauseIndexes.add(ruleClauseIdx);
        }
    }
}
