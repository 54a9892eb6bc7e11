/*
 * Callable that asks the application's RuleManager to load rules from configuration and returns
 * whatever loadRuleByConfig yields.
 */
package com.oplus.sdp.mdp2;

import com.oplus.metis.v2.mdp.RuleNotifier;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.appstate.SdpApplication;

import java.util.concurrent.Callable;

public final class RuleSizeCallable implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = RuleNotifier.state;
        return RuleManager.getInstance(SdpApplication.instance).loadRuleByConfig();
    }
}
