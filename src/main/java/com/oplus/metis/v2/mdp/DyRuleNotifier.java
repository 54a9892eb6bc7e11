/*
 * Reacts to a finished config download by queuing a RuleUpdateJob on the event hub, then handing
 * follow-up work to the task dispatcher. The notification code becomes the job's version string.
 * The config name picks the follow-up: the rule config file submits a RuleSizeCallable, and any
 * other name submits an ActionCallable keyed by the downloaded file's name. Returns false only for
 * an empty path.
 */
package com.oplus.metis.v2.mdp;

import com.oplus.sdp.eventhub.EventHubBus;

import com.oplus.sdp.callback.StringConcat;

import android.text.TextUtils;

import com.oplus.sdp.crypto.Logger2;
import kotlin.jvm.internal.Intrinsics;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;

import com.oplus.sdp.mdp2.RuleSizeCallable;
import com.oplus.sdp.mdp2.ActionCallable;

import com.oplus.metis.v2.dyrule.DyRuleManager;
import com.oplus.metis.v2.dyrule.RuleUpdateJob;

import com.oplus.sdp.executor.TaskDispatcher;

import java.io.File;

public class DyRuleNotifier extends MdpNotifier {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public final boolean onFileReady(int code, String configName, String filePath) {
        Logger2.info("DyRuleNotifier", StringConcat.concat("DyRule file onReady, configName=", configName, ", path=", filePath));
        DyRuleManager manager = DyRuleManager.getInstance();
        // The numeric code becomes the version text, so 12 gives "12".
        String version = String.valueOf(code);
        Intrinsics.checkNotNullParameter(configName, "configName");
        Intrinsics.checkNotNullParameter(version, "configVersion");
        Intrinsics.checkNotNullParameter(filePath, "destPath");
        // Runs before the empty-path check, so the update job is queued even when the download
        // failed.
        EventHubBus.INSTANCE.execute(new RuleUpdateJob(manager, configName, version, filePath, null));
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info("DyRuleNotifier", "File download fail");
            return false;
        }
        if ("dy-rule-config.json".equals(configName)) {
            Integer result = (Integer) TaskDispatcher.Holder.INSTANCE.submit(new RuleSizeCallable());
            Logger2.info("DyRuleNotifier", StringConcat.concat("Update rules by rule config result:", result));
        } else {
            // The subdomain is the file name of the downloaded rule file
            String subDomain = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            // For "/data/rules/foo.json" the subdomain is "foo.json"; with no separator,
            // lastIndexOf gives -1 and the whole path is used.
            Integer result = (Integer) TaskDispatcher.Holder.INSTANCE.submit(new ActionCallable(subDomain, 0));
            Logger2.info("DyRuleNotifier", StringConcat.concat("Update rules by subdomain result:", result));
        }
        return true;
    }
}
