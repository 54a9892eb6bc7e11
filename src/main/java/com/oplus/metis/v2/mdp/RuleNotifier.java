package com.oplus.metis.v2.mdp;

import android.text.TextUtils;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.executor.TaskDispatcher;
import com.oplus.sdp.mdp2.ActionCallable;
import com.oplus.sdp.mdp2.RuleSizeCallable;

/**
 * MDP notifier of the configurations registered under it at service start. MdpImpl has already
 * saved the downloaded file; readers take it from the MDP folder on their next load.
 */
public final class RuleNotifier extends MdpNotifier {
    /** Read by the MDP callables before they touch the rule manager. */
    public static int state;

    @Override
    public final boolean onFileReady(int code, String configName, String filePath) {
        Logger2.info("RuleNotifier", "onFileReady code=" + code + ", configName=" + configName + ", path=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info("RuleNotifier", "File download fail");
            return false;
        }
        RuleManager manager = RuleManager.getInstance(SdpApplication.appContext);
        if ("rule-config.json".equals(configName)) {
            // A new rule config reloads every domain it lists, on the rule thread.
            Logger2.info("RuleNotifier", "loadRuleByConfig result=" + TaskDispatcher.Holder.INSTANCE.submit(new RuleSizeCallable()));
        } else if (manager.config != null && !"switch-map.json".equals(configName) && !"metro-cell.json".equals(configName)) {
            // A rule file of one subdomain reloads that subdomain; the switch map and metro cell files are
            // read by their users when needed.
            TaskDispatcher.Holder.INSTANCE.submit(new ActionCallable(configName, 0));
        }
        return true;
    }
}
