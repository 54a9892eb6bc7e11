/*
 * Lets Jena rules broadcast intents. Each time a rule head fires, headAction builds an Intent from
 * the rule's name and its two literal arguments, and buffers it under a key made from the prefix,
 * rule name, source id and action. The same key fired again replaces the earlier Intent. publish()
 * later posts every buffered Intent to the IntentDispatcher handler and empties the buffer. The
 * single shared instance therefore collects intents across rule firings until publish() is called.
 */
package com.oplus.metis.v2.rule.builtins;

import android.content.Intent;
import android.os.Message;

import com.oplus.metis.v2.rule.RuleConstants;

import dispatch.IntentDispatcher;

import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import org.apache.jena.graph.Node_Literal;
import org.apache.jena.graph.Node;
import com.oplus.sdp.crypto.Logger2;
import java.util.Arrays;
import java.util.HashMap;

public class BroadcastIntentPublisher extends BaseBuiltin {
    private static final String TAG = "BroadcastIntentPublisher";
    private static final BroadcastIntentPublisher INSTANCE = new BroadcastIntentPublisher();
    /**
     * Buffered intents awaiting publish(), keyed by formKey, so only the last Intent per key
     * survives.
     */
    private final HashMap<String, Intent> mIntents = new HashMap<>();

    public static final int MANDATORY_PARAM_LENGTH = 2;

    private String formKey(String prefix, String ruleName, String sourceId, String action) {
        // The parts are joined with no separator, e.g. prefix "p", rule "r", source "s", action
        // "a" give "p.action.BROADCASTrsa".
        return prefix + ".action.BROADCAST" + ruleName + sourceId + action;
    }

    public static BroadcastIntentPublisher getInstance() {
        return INSTANCE;
    }

    private int getType(String type) {
        return RuleConstants.DEFAULT_TYPE.equals(type) ? 1 : 2;
    }

    @Override
    public boolean bodyCall(Node[] args, int array, RuleContext context) {
        Logger2.warn(TAG, String.format("[%s] bodyCall", Arrays.toString(args)));
        // Always true and only logs, so using this builtin in a rule body never stops a match.
        return true;
    }

    @Override
    public void headAction(Node[] args, int array, RuleContext context) {
        Logger2.info(TAG, "headAction, args length " + array);
        String pureRuleId = context.getRule().getName();
        // With fewer than two arguments nothing is buffered.
        if (array < MANDATORY_PARAM_LENGTH) {
            Logger2.warn(TAG, String.format("[%s] Invalid parameters", pureRuleId));
            return;
        }
        Node sourceArg = getArg(0, args, context);

        if (!(sourceArg instanceof Node_Literal)) {
            Logger2.warn(TAG, String.format("[%s] Invalid source id.", pureRuleId));
            return;
        }
        Node actionArg = getArg(1, args, context);
        if (!(actionArg instanceof Node_Literal)) {
            Logger2.warn(TAG, String.format("[%s] Invalid action.", pureRuleId));
            return;
        }
        // The rule name must contain '#': the text before it becomes the action prefix and the
        // text after it the simple name. Without one, indexOf is -1 and substring(0, -1) throws.
        int indexOf = pureRuleId.indexOf("#");
        String prefix = pureRuleId.substring(0, indexOf);
        String simpleRuleName = pureRuleId.substring(indexOf + 1);
        String sourceId = sourceArg.getLiteralValue().toString();
        String action = actionArg.getLiteralValue().toString();
        // An empty action falls back to the source id, e.g. source "x" with action "" gives action
        // "x".
        if (action.isEmpty()) {
            action = sourceId;
        }
        Logger2.info(TAG, "       simpleRuleName: " + simpleRuleName);
        Logger2.info(TAG, "       action: " + action);
        Intent intent = new Intent(prefix + ".action.BROADCAST");
        intent.putExtra("source_id", sourceId);
        intent.putExtra("rule_name", simpleRuleName);
        intent.putExtra("action", action);
        mIntents.put(formKey(prefix, simpleRuleName, sourceId, action), intent);
    }

    public void publish() {
        Logger2.info(TAG, "Published intents:");
        Logger2.info(TAG, this.mIntents.toString());
        for (String key : mIntents.keySet()) {
            IntentDispatcher dispatcher = IntentDispatcher.INSTANCE;
            // Each message carries what 0 and the Intent as obj; the dispatcher's handler decides
            // how it is delivered.
            Message message = IntentDispatcher.HandlerHolder.getHandler().obtainMessage(0);
            message.obj = this.mIntents.get(key);
            IntentDispatcher.HandlerHolder.getHandler().sendMessage(message);
        }
        // Emptied after posting so the next round of rule firings starts with no stale intents.
        this.mIntents.clear();
    }

    @Override
    public String getName() {
        return TAG;
    }
}
