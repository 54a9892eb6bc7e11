/*
 * Acts as a rule-head action. When a rule fires, it reads a numeric scene id, an instance key and
 * an entry name from its first three arguments, then scans any further key-value pairs for an
 * isNeeaFire boolean. It then submits a DispatchTask on TaskExecutor. Each invalid required
 * argument logs a status message naming the rule and aborts without dispatching.
 */
package com.oplus.sdp.builtins;

import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import com.oplus.sdp.executor.TaskExecutor;
import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.graph.Node_URI;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.dispatch3.DispatchTask;

import org.apache.jena.graph.Node;

public final class SendSceneEvent extends BuiltinRule {

    public static SendSceneEvent INSTANCE = new SendSceneEvent();

    @Override
    public void headAction(Node[] nodes, int i, RuleContext context) {
        String ruleName = context.getRule().getName();
        // The count must be three plus an even number: 3, 5 and 7 pass, while 4 fails because the
        // last key would have no value.
        if ((i < 3) || ((i - 3) % 2 != 0)) {
            SceneUtils.queryMetisStatus("SendSceneEvent", String.format("[%s] Invalid parameters", ruleName));
            return;
        }
        // getArg resolves variables through the rule context, so bound variables are accepted as
        // well as literal constants.
        Node sceneIdNode = getArg(0, nodes, context);
        if (!RuleNodeUtil.isNumericLiteral(sceneIdNode)) {
            SceneUtils.queryMetisStatus("SendSceneEvent", String.format("[%s] Invalid sceneId.", ruleName));
            return;
        }
        Node instanceKeyNode = getArg(1, nodes, context);
        if (!(instanceKeyNode instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus("SendSceneEvent", String.format("[%s] Invalid instanceKey.", ruleName));
            return;
        }
        Node entryNameNode = getArg(2, nodes, context);
        if (!(entryNameNode instanceof Node_Literal)) {
            SceneUtils.queryMetisStatus("SendSceneEvent", String.format("[%s] Invalid entryName.", ruleName));
            return;
        }
        String entryName = entryNameNode.getLiteralValue().toString();
        // longValue drops any fractional part of the numeric literal.
        Long sceneId = ((Number) sceneIdNode.getLiteralValue()).longValue();
        String instanceKey = instanceKeyNode.getLiteralValue().toString();
        Boolean isNeeaFire = null;
        // The remaining arguments are key-value pairs; invalid pairs are logged and skipped.
        for (int index = 3; index < nodes.length; index += 2) {
            Node keyNode = getArg(index, nodes, context);
            Node valueNode = getArg((index + 1), nodes, context);
            if (!(keyNode instanceof Node_Literal)
                    || ((!(valueNode instanceof Node_Literal) && !(valueNode instanceof Node_URI)))) {
                SceneUtils.queryMetisStatus("SendSceneEvent", String.format("[%s] Invalid key-value pair", ruleName));
                continue;
            }
            // Other keys are accepted but ignored, and if isNeeaFire appears more than once the
            // last boolean value wins. Example: (7, "k", "e", "isNeeaFire", false) dispatches with
            // false.
            if ("isNeeaFire".equals(keyNode.getLiteralValue().toString()) && RuleNodeUtil.isBooleanLiteral(valueNode)) {
                isNeeaFire = (Boolean) valueNode.getLiteralValue();
            }
        }
        // If isNeeaFire is absent, or its value is not a boolean literal, the flag defaults to
        // true.
        if (isNeeaFire == null) {
            isNeeaFire = true;
        }
        TaskExecutor.submit(new DispatchTask(entryName, sceneId, instanceKey, isNeeaFire, 3));
    }

    @Override
    public String getName() {
        return "sendSceneEvent";
    }
}
