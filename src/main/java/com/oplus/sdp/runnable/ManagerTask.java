package com.oplus.sdp.runnable;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.metis.v2.rule.RuleManager2;
import com.oplus.sdp.fire.FireCause;

import java.util.HashSet;

/**
 * Runs one deferred step of a rule manager on the task dispatcher; the kind selects which one.
 */
public final class ManagerTask implements Runnable {
    public final Object target;
    public final int kind;

    public ManagerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14:
                // The client rules are loaded and RuleManager2 is initialized, so the shortcut
                // model, which waits for that, is fired once for the loaded packages.
                RuleManager2 ruleManager = (RuleManager2) this.target;
                KnowledgeManager.getInstance().fireShortcut(new FireCause(4, null, new HashSet(ruleManager.loadedPackages)));
                return;
            default:
                return;
        }
    }
}
