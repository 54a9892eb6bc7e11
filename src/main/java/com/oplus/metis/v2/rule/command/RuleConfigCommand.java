package com.oplus.metis.v2.rule.command;

import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.appstate.SdpApplication;

/**
 * Reloads every rule domain the rule config lists; the result is the rule manager's load result.
 */
public final class RuleConfigCommand implements RuleEngine.RuleCommand {
    @Override
    public Object run() {
        return RuleManager.getInstance(SdpApplication.appContext).loadRuleByConfig();
    }
}
