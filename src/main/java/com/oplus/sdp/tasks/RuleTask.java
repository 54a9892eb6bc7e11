package com.oplus.sdp.tasks;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.to.RuleNodeUtil;

/**
 * A rule change run off the binder thread. Type 1 unregisters the rule of a package: it is taken
 * out of the engine and out of the manager's rules.
 */
public final class RuleTask implements Runnable {
    public final RuleManager ruleManager;
    public final String packageName;
    public final String ruleId;
    public final int type;

    public RuleTask(RuleManager ruleManager, String packageName, String ruleId, int type) {
        this.ruleManager = ruleManager;
        this.packageName = packageName;
        this.ruleId = ruleId;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 1 && ruleId != null) {
            MetisRule rule = ruleManager.rules.remove(RuleNodeUtil.joinKey(packageName, ruleId));
            ruleManager.removeRule(rule);
        }
    }
}
