package com.oplus.sdp.builtins;

import android.content.Context;

import com.oplus.metis.v2.rule.MetisRule;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import com.oplus.sdp.log2.SceneUtils;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

/**
 * Base class of the Metis rule builtins, notified when rules that use them are added or removed.
 */
public abstract class BuiltinRule extends BaseBuiltin {

    /**
     * Every builtin may run in any context unless a subclass overrides this.
     */
    public boolean canExecute(Context context, String string) {
        return true;
    }

    public void onRuleAdded(MetisRule metisRule, Node[] nodes) {}

    /**
     * Only logs the removal. Subclasses call this first and then drop their own registrations.
     */
    public void onRuleRemoved(Rule rule, Node[] nodes) {
        SceneUtils.queryMetisValue("MetisBuiltin", String.format("%s.onRuleRemoved: %s", this.getClass().getSimpleName(), rule.getName()));
    }

}
