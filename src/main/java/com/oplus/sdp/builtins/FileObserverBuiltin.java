package com.oplus.sdp.builtins;

import android.os.Bundle;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.sdp.appsettings.AppSettings;
import com.oplus.sdp.collector3.FileObserverCollector;
import com.oplus.sdp.graphnode.LiteralNode;
import com.oplus.sdp.intentpolicy.IntentPolicyMatcher;
import com.oplus.sdp.lang.Checks;
import com.oplus.sdp.reasoner.InfGraphOps;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.settingobserver.SettingsObserver;
import com.oplus.sdp.settingprop.SettingProperty;
import com.oplus.sdp.settingstable.SettingsTable;
import com.oplus.sdp.support.DeviceFeature;
import com.oplus.sdp.support.SettingsSupport;
import com.oplus.sdp.textutil.TextConcat;

import java.util.HashMap;
import java.util.HashSet;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

/**
 * <p>
 * Interface to register a file observer.
 * </p>
 * <p>
 * {@code observeFile(filePath, ...)}: every literal argument is a path to observe; rules sharing a path
 * share one collector.
 * </p>
 */
public final class FileObserverBuiltin extends BuiltinRule {
    /**
     * Keyed by file path. There is one collector per path, shared by every rule that observes it.
     */
    public HashMap observers = new HashMap();
    @Override
    public String getName() {
        return "observeFile";
    }

    public static final class ObserverEntry {
        public final FileObserverCollector observer;
        public final HashSet ruleNames;

        public ObserverEntry(FileObserverCollector observer, String ruleName) {
            this.ruleNames = new HashSet();
            this.observer = observer;
            this.ruleNames.add(ruleName);
        }
    }

    @Override
    public boolean bodyCall(Node[] args, int length, InfGraphOps frame) {
        // Never matches in a rule body. All the work happens when a rule is added.
        return false;
    }

    @Override
    public void onRuleAdded(MetisRule metisRule, Node[] nodes) {
        int nodesSize = nodes.length;

        // Non-literal arguments are skipped, and every literal is taken as a path. A path repeated
        // within one rule only re-adds the same rule name.
        for(int i = 0; i < nodesSize; ++i) {
            Node node = nodes[i];
            if (node instanceof LiteralNode) {
                String ruleName = metisRule.ruleName;
                String filePath = node.i().toString();
                FileObserverBuiltin.ObserverEntry entry = (FileObserverBuiltin.ObserverEntry)this.observers.get(filePath);
                // The first rule for a path creates and starts the collector. Later rules only add
                // their name.
                if (entry == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("observerpath", filePath);
                    bundle.putInt("event", 384);
                    entry = new FileObserverBuiltin.ObserverEntry(new FileObserverCollector(bundle), ruleName);
                    this.observers.put(filePath, entry);

                    // Start collecting: watch the setting, and trigger right away unless it reports disabled.
                    FileObserverCollector collector = entry.observer;
                    // Starts as enabled, so only an explicit 0 from the setting suppresses the
                    // initial trigger.
                    int enabled = 1;
                    SceneUtils.queryMetisValue("FileObserverDataCollector", "start collect");
                    Class<Integer> valueType = int.class;
                    // Accepted value types are int, long, String and float. With int this never
                    // throws.
                    if (!(Checks.areEqual(valueType, valueType) | Checks.areEqual(valueType, long.class)
                            | Checks.areEqual(valueType, String.class) | Checks.areEqual(valueType, float.class))) {
                        throw new IllegalArgumentException("Improper valueType passed to propertyType.".toString());
                    }
                    SettingsTable table = SettingsTable.APPSECURE;
                    SettingProperty property = new SettingProperty(1, table, "smart_connection_picture_transfer", valueType);
                    SettingsObserver.Builder builder = new SettingsObserver.Builder();
                    // The listener is registered before the first trigger, so setting changes from
                    // here on reach the collector.
                    builder.observe(collector.owner, property, collector.new SettingListener());
                    builder.build().register();
                    // When the device feature is on but settings support is unavailable, the
                    // collector triggers without reading the setting.
                    if (DeviceFeature.isEnabled() && !SettingsSupport.isAvailable()) {
                        FileObserverCollector.Callback callback = collector.callback;
                        if (callback != null) {
                            callback.onChanged(0);
                        }
                    } else {
                        int state = AppSettings.Reader.getInt(collector.lazyContext.getValue().getContentResolver(),
                                "smart_connection_picture_transfer", -1);
                        SceneUtils.queryMetisValue("FileObserverDataCollector",
                                TextConcat.concat("isFileObserverEnabled: ", state));
                        // A missing setting reads as -1 and still triggers. Only 0 disables the
                        // trigger.
                        if (state == 0) {
                            enabled = 0;
                        }
                        if (enabled != 0) {
                            FileObserverCollector.Callback callback = collector.callback;
                            if (callback != null) {
                                callback.onChanged(0);
                            }
                        }
                    }
                } else {
                    entry.ruleNames.add(ruleName);
                }
            }
        }

    }

    @Override
    public void onRuleRemoved(Rule rule, Node[] nodes) {
        super.onRuleRemoved(rule, nodes);
        // Observer entries are dropped through a predicate built from the removed rule.
        this.observers.entrySet().removeIf(new IntentPolicyMatcher(rule, 3));
    }
}
