/*
 * Serves as a callback over map entries that runs one of two actions, chosen by kind. Kind 0
 * removes repeated intents from each scene value, using a key map shared by all scenes. Any other
 * kind removes rules from the rule manager held in target when the rule's domain matches the
 * stored string.
 */
package com.oplus.sdp.processor;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.metis.v2.rule.AbsRuleManager;
import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager;

import java.util.Map;
import java.util.function.BiConsumer;

public final class DispatchConsumer implements BiConsumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchConsumer(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object key, Object value) {
        // Both fields are cast according to kind, so the constructor caller must pair kind with a
        // matching target and argument type, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                DeduplicationProcessor processor = (DeduplicationProcessor) this.target;
                Map localHashMap = (Map) this.argument;
                PantanalScene scene = (PantanalScene) value;
                // A new predicate is made for each scene, but every one gets the same map. An
                // intent already kept in an earlier scene of the same forEach is therefore also
                // removed from later scenes.
                scene.getIntentList().removeIf(new RepeatIntentPredicate(processor, localHashMap));
                break;
            }
            default: {
                AbsRuleManager absRuleManager = (RuleManager) this.target;
                String str = (String) this.argument;
                MetisRule metisRule = (MetisRule) value;
                RuleManager ruleManager = RuleManager.instance;
                // An argument of UBIQUITOUS_SERVICE also removes SCENE_INTENT rules, besides its
                // own domain. Neither branch reads the entry key.
                if (str.equals(metisRule.domain) || ("UBIQUITOUS_SERVICE".equals(str) && "SCENE_INTENT".equals(metisRule.domain))) {
                    absRuleManager.removeRule(metisRule);
                }
                break;
            }
        }
    }
}
