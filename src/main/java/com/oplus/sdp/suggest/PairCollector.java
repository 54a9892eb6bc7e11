/*
 * BiConsumer counterpart to ActionConsumer that chooses by kind how each map entry is stored into
 * target. Depending on kind, it turns hourly app counts into percentages, gathers intent lists,
 * clones scenes by id, wraps values as Jena typed literals, formats aligned text lines, or
 * forwards pairs to a PairSink.
 */
package com.oplus.sdp.suggest;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.sdp.apprecommend.AppStatistics;
import com.oplus.sdp.apprecommend.AppUsageRanker;
import com.oplus.sdp.builtins.Builtins;
import kotlin.collections.MapsKt;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.processor.IntentFilterProcessor;
import kotlin.Lazy;
import kotlin.Pair;
import com.oplus.sdp.sink.PairSink;
import kotlin.jvm.internal.Intrinsics;
import org.apache.jena.graph.Node_Literal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.BiConsumer;
import org.apache.jena.graph.impl.LiteralLabel;
import org.apache.jena.graph.impl.LiteralLabelFactory;

public final class PairCollector implements BiConsumer {
    public final int kind;
    public final Object target;

    public PairCollector(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object key, Object value) {
        switch(this.kind) {
            // For each hour, sums the app counts, then stores each app's share as a percentage in
            // dayCounts for that hour: counts 3 and 1 give 75 and 25. The map created by
            // putIfAbsent seeds the first app with 0, which the following put overwrites. An hour
            // whose total is 0 stores nothing.
            case 0: {
                AppUsageRanker ranker = (AppUsageRanker)this.target;
                AppStatistics stats = (AppStatistics)value;
                for(Map.Entry hourEntry : (Set<Map.Entry>)stats.hourlyCounts.entrySet()) {
                    int hour = ((Number)hourEntry.getKey()).intValue();
                    Map counts = (Map)hourEntry.getValue();
                    int total = 0;
                    for(Map.Entry countEntry : (Set<Map.Entry>)counts.entrySet()) {
                        total += ((Number)countEntry.getValue()).intValue();
                    }

                    for(Map.Entry countEntry : (Set<Map.Entry>)counts.entrySet()) {
                        String appKey = (String)countEntry.getKey();
                        int count = ((Number)countEntry.getValue()).intValue();
                        if(total > 0) {
                            stats.dayCounts.putIfAbsent(hour, MapsKt.mutableMapOf(new Pair[]{new Pair(appKey, 0f)}));
                            Map dayMap = (Map)stats.dayCounts.get(hour);
                            if(dayMap != null) {
                                dayMap.put(appKey, ((float)count) / total * 100f);
                            }
                        }
                    }
                }

                // Removing before putting replaces any earlier stats for this app name with the
                // updated object.
                ranker.appLookup.remove(stats.appName);
                ranker.appLookup.put(stats.appName, stats);
                return;
            }
            case 1: {
                Lazy<ConfigKeys> configKeys = IntentFilterProcessor.configHolder;
                ((List)this.target).addAll(((PantanalScene)value).getIntentList());
                return;
            }
            // Stores a copy made by clonePantanalScene, keyed by the Long scene key.
            case 2: {
                ((LinkedHashMap)this.target).put(((Long)key), ((PantanalScene)value).clonePantanalScene());
                return;
            }
            case 3: {
                Builtins builtins = Builtins.INSTANCE;
                LiteralLabel nodeValue = LiteralLabelFactory.createTypedLiteral(value);
                ((HashMap)this.target).put(((String)key), org.apache.jena.graph.NodeFactory.createLiteral(nodeValue));
                return;
            }
            // The key plus a colon is left-justified to 6 characters, so key id with value x gives
            // "  id:    <x>" followed by a newline.
            case 4: {
                String line = String.format("  %-6s <%s>\n", Intrinsics.stringPlus(((String)key), ":"), ((String)value));
                ((StringJoiner)this.target).add(line);
                return;
            }
            default: {
                ((PairSink)this.target).add(((String)key), ((String)value));
            }
        }
    }
}
