package com.oplus.sdp.runnables;

import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Rule work posted to the delayed dispatcher, chosen by kind. Kind 19 follows a RUS rule download:
 * the target is the list of unzipped rule files, and the rules are loaded again by config.
 */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 19) {
            int count = RuleManager.getInstance(SdpApplication.instance).loadRuleByConfig();
            SceneUtils.queryMetisValue("RusUpdateTool", "loadRuleByConfig files=" + target + ", rules loaded: " + count);
        }
    }
}
