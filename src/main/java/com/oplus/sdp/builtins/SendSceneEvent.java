package com.oplus.sdp.builtins;

import com.oplus.sdp.args.NodeArgs;
import com.oplus.sdp.dispatch.TaskExecutor;
import com.oplus.sdp.reasoner.InfGraphOps;
import com.oplus.sdp.nodes.FunctorNode;
import com.oplus.sdp.nodes.LiteralNode;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.dispatch3.DispatchTask;

import org.apache.jena.graph.Node;

public final class SendSceneEvent extends BuiltinRule {

    public static SendSceneEvent INSTANCE = new SendSceneEvent();

    @Override
    public void execute(Node[] nodes, int i, InfGraphOps context) {
        String ruleName = context.getRule().ruleName;
        // The rule needs three fixed arguments (sceneId, instanceKey, entryName) followed by whole
        // key-value pairs, so i must be 3, 5, 7, and so on. For example, 4 or 6 is rejected before
        // anything is read.
        if ((i < 3) || ((i - 3) % 2 != 0)) {
            SceneUtils.queryMetisStatus("SendSceneEvent", String.format("[%s] Invalid parameters", ruleName));
            return;
        }
        Node sceneIdNode = NodeArgs.argAt(nodes, 0, context);
        if (!RuleNodeUtil.isNumericLiteral(sceneIdNode)) {
            SceneUtils.queryMetisStatus("SendSceneEvent", String.format("[%s] Invalid sceneId.", ruleName));
            return;
        }
        Node instanceKeyNode = NodeArgs.argAt(nodes, 1, context);
        if (!(instanceKeyNode instanceof LiteralNode)) {
            SceneUtils.queryMetisStatus("SendSceneEvent", String.format("[%s] Invalid instanceKey.", ruleName));
            return;
        }
        Node entryNameNode = NodeArgs.argAt(nodes, 2, context);
        if (!(entryNameNode instanceof LiteralNode)) {
            SceneUtils.queryMetisStatus("SendSceneEvent", String.format("[%s] Invalid entryName.", ruleName));
            return;
        }
        String entryName = entryNameNode.i().toString();
        // sceneId has passed the numeric-literal check, so the cast to Number holds. longValue()
        // drops any fractional part.
        Long sceneId = ((Number) sceneIdNode.i()).longValue();
        String instanceKey = instanceKeyNode.i().toString();
        Boolean isNeeaFire = null;
        // The remaining arguments are key-value pairs; invalid pairs are logged and skipped.
        for (int index = 3; index < nodes.length; index += 2) {
            Node keyNode = NodeArgs.argAt(nodes, index, context);
            Node valueNode = NodeArgs.argAt(nodes, (index + 1), context);
            if (!(keyNode instanceof LiteralNode)
                    || ((!(valueNode instanceof LiteralNode) && !(valueNode instanceof FunctorNode)))) {
                SceneUtils.queryMetisStatus("SendSceneEvent", String.format("[%s] Invalid key-value pair", ruleName));
                continue;
            }
            // Only a boolean literal under the key "isNeeaFire" takes effect, and if it appears
            // more than once the last one wins. Other keys are accepted and ignored.
            if ("isNeeaFire".equals(keyNode.i().toString()) && RuleNodeUtil.isBooleanLiteral(valueNode)) {
                isNeeaFire = (Boolean) valueNode.i();
            }
        }
        // When no usable isNeeaFire pair is given, the event is sent as if it were true.
        if (isNeeaFire == null) {
            isNeeaFire = true;
        }
        // Dispatch happens on the executor, so execute returns before the event is delivered.
        TaskExecutor.submit(new DispatchTask(entryName, sceneId, instanceKey, isNeeaFire, 3));
    }

    @Override
    public String getName() {
        return "sendSceneEvent";
    }
}
