package com.oplus.sdp.rules;

import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.appstate.SdpApplication;

/**
 * Looks up a loaded rule by name in the rule manager; null when no rule of that name is loaded.
 */
public final class RuleQuery {
    public static Object query(String name) {
        return RuleManager.getInstance(SdpApplication.instance).rules.get(name);
    }
}
