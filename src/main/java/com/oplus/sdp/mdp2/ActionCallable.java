/*
 * Callable that runs one of two actions on a string argument, chosen by an int code. Code 0
 * reloads the rules for that subdomain through the application's RuleManager and returns 0. Any
 * other code returns the result of a rule query.
 */
package com.oplus.sdp.mdp2;

import com.oplus.metis.v2.mdp.RuleNotifier;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.rules.RuleQuery;

import java.util.concurrent.Callable;

public final class ActionCallable implements Callable {
    public final int action;
    public final String argument;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String str = this.argument;
        switch (this.action) {
            case 0:
                int i = RuleNotifier.state;
                RuleManager.getInstance(SdpApplication.instance).reloadRulesBySubdomain(str);
                return 0;
            default:
                // Every action value other than 0, negatives included, falls through to the query.
                return RuleQuery.query(str);
        }
    }

    public ActionCallable(String str, int i) {
        this.action = i;
        this.argument = str;
    }
}
