/*
 * A single BiConsumer for Map.forEach whose kind picks one of several actions over target. The
 * actions normalize app usage profiles into per-hour rankings, copy scene intent lists, dump rule
 * descriptions, notify subdomain listeners, flatten nested maps into graph literals via
 * PairCollector, collect string pairs, or join key->value text. Casts of target, key and value
 * depend on kind, so a mismatched pairing fails with ClassCastException.
 */
package com.oplus.sdp.suggest;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.metis.v2.entry.EntryInformationProvider;
import com.oplus.metis.v2.rule.DomainSwitchObserver;
import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.apprecommend.AppOrder;
import com.oplus.sdp.apprecommend.AppUsageProfile;
import com.oplus.sdp.apprecommend.AppUsageRanker;
import com.oplus.sdp.builtins.Builtins;
import com.oplus.sdp.to.RuleStateListener;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.Pair;
import com.oplus.sdp.dispatch.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BiConsumer;

public final class ActionConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object key, Object value) {
        int hour = 0;
        switch(this.kind) {
            // Divides every hour weight by the number of hourly tags, mutating the profile in
            // place: a weight of 8 with 4 tags becomes 2. With zero tags the weights stay as they
            // are. The profile is then added along with one AppOrder per hour from 0 to 23, so
            // hourWeights and hourlyOrders must each have at least 24 entries.
            case 0: {
                AppUsageRanker ranker = (AppUsageRanker)this.target;
                AppUsageProfile profile = (AppUsageProfile)value;
                int tagCount = profile.hourlyTags.size();
                if(tagCount != 0) {
                    int index = 0;
                    while(true) {
                        float[] weights = profile.hourWeights;
                        if(index >= weights.length) {
                            break;
                        }

                        weights[index] /= (float)tagCount;
                        ++index;
                    }
                }

                ranker.profiles.add(profile);
                while(hour < 24) {
                    ranker.hourlyOrders[hour].add(new AppOrder(profile.pkg, profile.hourWeights[hour]));
                    ++hour;
                }

                return;
            }
            // Only scenes already present in target under the same key take the new intent list;
            // unknown keys are ignored.
            case 1: {
                LinkedHashMap scenes = (LinkedHashMap)this.target;
                PantanalScene scene = (PantanalScene)value;
                PantanalScene existing = (PantanalScene)scenes.get(key);
                if(existing != null) {
                    existing.setIntentList(scene.getIntentList());
                }

                return;
            }
            // Appends one indented line per rule to the builder and passes the same line to
            // SceneUtils.queryMetisInt.
            case 2: {
                StringBuilder builder = (StringBuilder)this.target;
                MetisRule rule = (MetisRule)value;
                RuleManager ruleManager = RuleManager.instance;
                String line = String.format("rule=%s, domain=%s, subdomain=%s, isRegistered=%s", key, rule.domain,
                        rule.subDomain, Boolean.valueOf(rule.enabled));
                builder.append("\n\t\t" + line);
                SceneUtils.queryMetisInt("CoreRuleManager", line);
                return;
            }
            // For each registered listener, logs the switch map, then notifies the listener if the
            // subdomain has a switch name. enabled is true only when status is true and the
            // entry-control rule allows entry. status is unboxed, so a null value throws.
            case 3: {
                DomainSwitchObserver observer = (DomainSwitchObserver)this.target;
                String subdomain = (String)key;
                Boolean status = (Boolean)value;
                for(RuleStateListener listener : (HashSet<RuleStateListener>)observer.subdomainObservers) {
                    SceneUtils.queryMetisValue("BreenoDomainObserver",
                            ValueUtils.newStringBuilder("onSubdomainChanged: subdomains=").append(observer.subdomainSwitches).toString());
                    String switchName = (String)observer.subdomainSwitches.get(subdomain);
                    if(switchName != null && listener != null) {
                        SceneUtils.queryMetisValue("BreenoDomainObserver", "onSubdomainChanged: subdomain=" + subdomain + ", status=" + status);
                        String domainName = observer.domainName;
                        boolean enabled = false;
                        if(status) {
                            ArrayList<Integer> entryTypes = EntryInformationProvider.entryTypes;
                            if(EntryInformationProvider.EntranceCtlRule.isEntryAllowed()) {
                                enabled = true;
                            }
                        }

                        listener.onRuleUpdated(domainName, switchName, enabled);
                    }
                }

                return;
            }
            // Treats value as a nested map and copies its entries into target as Jena literal
            // nodes through PairCollector kind 3. When two nested maps share a key, the later one
            // is kept.
            case 4: {
                HashMap result = (HashMap)this.target;
                HashMap entries = (HashMap)value;
                Builtins builtins = Builtins.INSTANCE;
                entries.forEach(new PairCollector(result, 3));
                return;
            }
            case 5: {
                List pairs = (List)this.target;
                pairs.add(new Pair((String)key, (String)value));
                return;
            }
            // Kinds other than 0 to 5 join entries as key->value into a StringJoiner.
            default: {
                ((StringJoiner)this.target).add((String)key + "->" + (String)value);
                return;
            }
        }
    }
}
