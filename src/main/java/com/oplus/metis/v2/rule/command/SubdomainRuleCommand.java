package com.oplus.metis.v2.rule.command;

import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.appstate.SdpApplication;

/**
 * Reloads the rules of one subdomain; the result is 0.
 */
public final class SubdomainRuleCommand implements RuleEngine.RuleCommand {
    public final String subDomain;

    public SubdomainRuleCommand(String subDomain) {
        this.subDomain = subDomain;
    }

    @Override
    public Object run() {
        RuleManager.getInstance(SdpApplication.appContext).reloadRulesBySubdomain(subDomain);
        return 0;
    }
}
