/*
 * Turns the string literals a rule passes to observeFile into file watchers, one collector per
 * distinct path. Nothing happens while the rule is evaluated: bodyCall always returns false, and
 * the work is done in onRuleAdded when the rule is added. For each new path, it builds a
 * FileObserverCollector, registers a listener on the smart_connection_picture_transfer secure
 * setting, and starts watching at once unless that setting reads 0. When a rule is removed, the
 * observers map is shared with onRuleRemoved, which prunes it with a predicate built from the
 * removed rule.
 */
package com.oplus.sdp.builtins;

import android.os.Bundle;

import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.sdp.settings.SecureSettingsAccess;
import com.oplus.sdp.collector3.FileObserverCollector;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.filter.IntentEqualityMatcher;
import kotlin.jvm.internal.Intrinsics;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.settings2.SettingsProperty;
import com.oplus.sdp.status.SettingsTable;
import com.oplus.sdp.support.DeviceFeature;
import com.oplus.sdp.support.SettingsSupport;
import com.oplus.sdp.callback.FormatUtils;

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
     * Maps each observed file path to its ObserverEntry. A path added by several rules keeps the
     * single collector created for the first of them.
     */
    public HashMap observers = new HashMap();
    @Override
    public String getName() {
        return "observeFile";
    }

    /**
     * Pairs one collector with the names of every rule that asked for its path, so the collector
     * can be shared across rules.
     */
    public static final class ObserverEntry {
        public final FileObserverCollector observer;
        public final HashSet ruleNames;

        public ObserverEntry(FileObserverCollector observer, String ruleName) {
            this.ruleNames = new HashSet();
            this.observer = observer;
            this.ruleNames.add(ruleName);
        }
    }

    /**
     * Always fails as a body condition. Rules use observeFile only for the side effects of
     * onRuleAdded.
     */
    @Override
    public boolean bodyCall(Node[] args, int length, RuleContext frame) {
        return false;
    }

    @Override
    public void onRuleAdded(MetisRule metisRule, Node[] nodes) {
        int nodesSize = nodes.length;

        // Every literal argument is treated as a path. Non-literal arguments, such as variables,
        // are skipped.
        for(int i = 0; i < nodesSize; ++i) {
            Node node = nodes[i];
            if (node instanceof Node_Literal) {
                String ruleName = metisRule.getName();
                String filePath = node.getLiteralValue().toString();
                FileObserverBuiltin.ObserverEntry entry = (FileObserverBuiltin.ObserverEntry)this.observers.get(filePath);
                // Only the first rule for a path creates and starts a collector. Later rules for
                // the same path only add their names to the entry.
                if (entry == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("observerpath", filePath);
                    bundle.putInt("event", 384);
                    entry = new FileObserverBuiltin.ObserverEntry(new FileObserverCollector(bundle), ruleName);
                    this.observers.put(filePath, entry);

                    // Start collecting: watch the setting, and trigger right away unless it reports disabled.
                    FileObserverCollector collector = entry.observer;
                    // Starts at 1, so watching begins unless the setting reads exactly 0. For
                    // example, an unset setting reads as the default -1, leaves enabled at 1, and
                    // watching starts.
                    int enabled = 1;
                    SceneUtils.queryMetisValue("FileObserverDataCollector", "start collect");
                    Class<Integer> valueType = int.class;
                    if (!(Intrinsics.areEqual(valueType, valueType) | Intrinsics.areEqual(valueType, long.class)
                            | Intrinsics.areEqual(valueType, String.class) | Intrinsics.areEqual(valueType, float.class))) {
                        throw new IllegalArgumentException("Improper valueType passed to propertyType.".toString());
                    }
                    SettingsTable table = SettingsTable.APPSECURE;
                    SettingsProperty property = new SettingsProperty(1, table, "smart_connection_picture_transfer", valueType);
                    FactRequest.Builder builder = new FactRequest.Builder();
                    // Registers a switch listener under the collector's watchKey, so later changes
                    // to the setting reach the collector.
                    builder.addFact(collector.watchKey, property, collector.new FileObserverSwitchListener());
                    builder.build().execute();
                    // When the device feature is on and settings support is unavailable, watching
                    // starts at once without reading the setting.
                    if (DeviceFeature.isEnabled() && !SettingsSupport.isAvailable()) {
                        FileObserverCollector.RecursiveFileObserver callback = collector.recursiveObserver;
                        if (callback != null) {
                            callback.startWatching(0);
                        }
                    } else {
                        int state = SecureSettingsAccess.getInt(collector.contextProvider.getValue().getContentResolver(),
                                "smart_connection_picture_transfer", -1);
                        SceneUtils.queryMetisValue("FileObserverDataCollector",
                                FormatUtils.concatInt("isFileObserverEnabled: ", state));
                        if (state == 0) {
                            enabled = 0;
                        }
                        if (enabled != 0) {
                            FileObserverCollector.RecursiveFileObserver callback = collector.recursiveObserver;
                            if (callback != null) {
                                callback.startWatching(0);
                            }
                        }
                    }
                } else {
                    // Same path seen again: records this rule's name as another user of the
                    // existing collector.
                    entry.ruleNames.add(ruleName);
                }
            }
        }

    }

    @Override
    public void onRuleRemoved(Rule rule, Node[] nodes) {
        super.onRuleRemoved(rule, nodes);
        this.observers.entrySet().removeIf(new IntentEqualityMatcher(rule, 3));
    }
}
