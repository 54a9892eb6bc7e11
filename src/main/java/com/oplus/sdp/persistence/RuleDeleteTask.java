/*
 * Handles rule deletion for one package and rule name by updating the stored rule, not removing
 * the row. It passes a fixed register state of 2 to updateRule under the shared database lock.
 */
package com.oplus.sdp.persistence;

import com.oplus.sdp.log2.SceneUtils;

public final class RuleDeleteTask implements Runnable {

    public final ContextAwarePersistent persistent;

    public final String packageName;

    /**
     * Fixed at 2; RuleInsertTask writes new rules with the same value.
     */
    public final int registerState = 2;

    public final String ruleName;

    public RuleDeleteTask(ContextAwarePersistent contextAwarePersistent, String packageName, String ruleName) {
        this.persistent = contextAwarePersistent;
        this.packageName = packageName;
        this.ruleName = ruleName;
    }

    @Override
    public final void run() {
        ContextAwarePersistent persistent = this.persistent;
        String packageName = this.packageName;
        String ruleName = this.ruleName;
        int registerState = this.registerState;
        synchronized (persistent.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "thread handle deleteRule packageName:" + packageName + " ruleName" + ruleName + " registerState:" + registerState);
            persistent.database.getRuleDao().updateRule(registerState, packageName, ruleName);
        }
    }
}
