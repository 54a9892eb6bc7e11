/*
 * Turns a rule's single literal argument, a semicolon-separated package list, into a CollectorTask
 * posted on the shared event bus. On rule removal it posts an InstallWatcherRunnable carrying a
 * lazily created collector instead. As a body builtin it always fails, so its work happens only in
 * the add and remove hooks.
 */
package com.oplus.sdp.builtins;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.sdp.appinstall.AppInstallDataCollector;
import com.oplus.sdp.database.CollectorTask;
import com.oplus.sdp.eventhub.EventHubBus;
import org.apache.jena.reasoner.rulesys.RuleContext;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.runnables.InstallWatcherRunnable;
import com.oplus.sdp.log2.SceneUtils;

import java.util.Arrays;
import java.util.List;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

public final class AppInstallWatcher extends BuiltinRule {

    public AppInstallDataCollector watcher;

    @Override
    public boolean bodyCall(Node[] nodes, int i, RuleContext context) {
        return false;
    }

    @Override
    public String getName() {
        return "appInstallWatcher";
    }

    @Override
    public void onRuleAdded(MetisRule rule, Node[] nodes) {
        // Any argument count other than one, or a non-literal argument, is ignored silently
        // without logging.
        if (nodes.length != 1) {
            return;
        }
        Node packagesNode = nodes[0];
        if (!(packagesNode instanceof Node_Literal)) {
            return;
        }
        String packages = packagesNode.getLiteralValue().toString();
        String separator = ";";
        // split drops trailing empty strings, so "a;b;" yields [a, b], while an empty literal
        // yields a single empty entry.
        List packageList = Arrays.asList(packages.split(separator));
        StringBuilder message = new StringBuilder();
        message.append("Start watch app installation: ");
        message.append(packageList);
        String messageText = message.toString();
        SceneUtils.queryMetisValue("AppInstallWatcher", messageText);
        EventHubBus.Holder.instance.post(new CollectorTask(13, this, packageList));
    }

    @Override
    public void onRuleRemoved(Rule rule, Node[] nodes) {
        super.onRuleRemoved(rule, nodes);
        if (nodes.length != 1) {
            return;
        }
        EventHubBus eventBus = EventHubBus.Holder.instance;
        // Created on the first removal and reused by later ones; the add path never sets this
        // field.
        if (this.watcher == null) {
            this.watcher = new AppInstallDataCollector();
        }
        AppInstallDataCollector collector = this.watcher;
        eventBus.post(new InstallWatcherRunnable(collector, 18));
    }
}
