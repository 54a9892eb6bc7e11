/*
 * For each subdomain-to-status entry, logs the pair and then applies the status to every rule of
 * the manager in this domain and subdomain, using a RuleStatusUpdater.
 */
package com.oplus.sdp.to;

import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.log2.SceneUtils;

import java.util.function.BiConsumer;

public final class SubdomainStatusConsumer implements BiConsumer {
    public final RuleManager engine;
    public final String domain;

    public SubdomainStatusConsumer(RuleManager ruleManager, String domain) {
        this.engine = ruleManager;
        this.domain = domain;
    }

    @Override
    public final void accept(Object key, Object value) {
        RuleManager ruleManager = this.engine;
        String domain = this.domain;
        String subdomain = (String) key;
        Boolean status = (Boolean) value;
        ruleManager.getClass();
        SceneUtils.queryMetisValue("CoreRuleManager", "panta-sugg-", "subdomain=" + subdomain + ", status=" + status);
        // A null subdomain is only logged. For a non-null subdomain, a null status throws on
        // booleanValue().
        if (subdomain != null) {
            boolean booleanValue = status.booleanValue();
            ruleManager.rules.forEach(new RuleStatusUpdater(ruleManager, domain, subdomain, booleanValue));
        }
    }
}
