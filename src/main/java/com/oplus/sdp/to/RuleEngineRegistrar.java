/*
 * Logs each name-to-rule entry and adds the rule to the engine when it qualifies. A rule qualifies
 * when it is in the given domain, its subdomain is not in the excluded set and its switch key is
 * empty. Any rule whose domain is "SCENE_INTENT" is added regardless of those checks.
 */
package com.oplus.sdp.to;

import com.oplus.metis.v2.rule.AbsRuleManager;
import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.dispatch.EnumNames;
import com.oplus.sdp.log2.SceneUtils;

import java.util.Set;
import java.util.function.BiConsumer;

public final class RuleEngineRegistrar implements BiConsumer {
    public final RuleManager engine;
    public final Set excludedKeys;
    public final String domain;

    public RuleEngineRegistrar(RuleManager ruleManager, String domain, Set excludedKeys) {
        this.engine = ruleManager;
        this.domain = domain;
        this.excludedKeys = excludedKeys;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        AbsRuleManager ruleManager = this.engine;
        String domain = this.domain;
        Set excluded = this.excludedKeys;
        String name = (String) key;
        MetisRule metisRule = (MetisRule) value;
        ruleManager.getClass();
        StringBuilder message = EnumNames.joinStrings("addRuleToEngine: domain = ", domain, " , name = ", name, " , SubSwitchKey = ");
        message.append(metisRule.switchKey);
        SceneUtils.queryMetisValue("CoreRuleManager", message.toString());
        // Example: a rule in the matching domain with switchKey "k" is skipped, unless its domain
        // is "SCENE_INTENT". The domain field must be non-null because equals is called on it.
        if (!(!domain.equals(metisRule.domain) || excluded.contains(metisRule.subDomain) || !metisRule.switchKey.isEmpty()) || "SCENE_INTENT".equals(metisRule.domain)) {
            ruleManager.addRuleToEngine(metisRule);
        }
    }
}
