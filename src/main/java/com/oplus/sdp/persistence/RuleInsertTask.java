/*
 * Stores one named rule text for a package as a new RuleEntity row. The row is stamped with the
 * current time and a fixed register state of 2, and is inserted under the shared database lock.
 */
package com.oplus.sdp.persistence;

import com.oplus.sdp.entity.RuleEntity;
import com.oplus.sdp.log2.SceneUtils;

public final class RuleInsertTask implements Runnable {

    public final ContextAwarePersistent persistent;

    public final String packageName;

    /**
     * Always 2, so every rule inserted here starts in that register state.
     */
    public final int registerState = 2;

    public final String ruleName;

    public final String ruleText;

    public RuleInsertTask(ContextAwarePersistent contextAwarePersistent, String packageName, String ruleName, String ruleText) {
        this.persistent = contextAwarePersistent;
        this.packageName = packageName;
        this.ruleName = ruleName;
        this.ruleText = ruleText;
    }
    @Override
    public final void run() {
        ContextAwarePersistent persistent = this.persistent;
        String packageName = this.packageName;
        String ruleName = this.ruleName;
        String ruleText = this.ruleText;
        int registerState = this.registerState;
        synchronized (persistent.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "thread handle insertRule packageName:" + packageName + " ruleName:" + ruleName + " ruleText:" + ruleText + " registerState:" + registerState);
            RuleEntity rule = new RuleEntity();
            rule.packageName = packageName;
            rule.name = ruleName;
            rule.rule = ruleText;
            // Stamped in run, so the stored time reflects when the task ran, not when it was
            // built.
            rule.timestamp = System.currentTimeMillis();
            rule.registerState = registerState;
            persistent.database.getRuleDao().insert(rule);
        }
    }
}
