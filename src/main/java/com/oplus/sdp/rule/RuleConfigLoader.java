package com.oplus.sdp.rule;

import com.oplus.metis.v2.manual.ManualRule;
import com.oplus.metis.v2.thirdparty.manual.ManualValue;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.entity.Fact;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.persistence.ContextAwarePersistent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the manual rules stored as facts of one event code: each fact's subject names the rule,
 * and its value is a manual value whose object is the rule's json.
 */
public final class RuleConfigLoader {

    public static final class Holder {
        public static final RuleConfigLoader INSTANCE = new RuleConfigLoader();
    }

    /** The stored rules of the event code by name; a fact that does not parse is skipped. */
    public final Map<String, ManualRule> getRules(int eventCode) {
        LinkedHashMap<String, ManualRule> rules = new LinkedHashMap<>();
        Fact[] facts = ContextAwarePersistent.SingletonHolder.INSTANCE.getAllFacts(eventCode);
        if (facts == null) {
            return rules;
        }
        for (Fact fact : facts) {
            try {
                ManualValue manualValue = CloseUtils.parseJson(fact.value, ManualValue.class);
                if (fact.subject == null || manualValue == null || manualValue.obj == null) {
                    continue;
                }
                ManualRule rule = CloseUtils.parseJson(manualValue.obj.toString(), ManualRule.class);
                if (rule != null) {
                    rules.put(fact.subject, rule);
                }
            } catch (RuntimeException e) {
                SceneUtils.queryMetisStatus("ManualRuleEngine", "loadRule invalid value:" + fact.value);
            }
        }
        return rules;
    }
}
