package com.oplus.metis.v2.rule;

import android.content.Context;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDTO;
import com.oplus.metis.v2.common.FactType;
import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.builtins.BuiltinRule;
import com.oplus.sdp.builtins.ExecuteExpression;
import com.oplus.sdp.builtins.IntentPublisher;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.datatype.ValueType;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.facts.FactTypeMap;
import com.oplus.sdp.facts.PantanalFactMap;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.fire.FireModel;
import com.oplus.sdp.intentcenter.IntentCenter;
import com.oplus.sdp.literals.LiteralTypes;
import com.oplus.sdp.logging.MetisLog;
import com.oplus.sdp.model.ConfigNode;
import com.oplus.sdp.node.FunctorNode;
import com.oplus.sdp.node.LiteralNode;
import com.oplus.sdp.node.NodeBuilder;
import com.oplus.sdp.reasoner.BuiltinFunction;
import com.oplus.sdp.reasoner.FunctorClause;
import com.oplus.sdp.reasoner.ReasoningGraph;
import com.oplus.sdp.reasoner.RuleClause;
import com.oplus.sdp.to.IntentDtoCollector;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.runtime.LazyValue;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import com.oplus.sdp.triple.TripleClause;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

/**
 * Validates, stores and adds rules to the reasoning graph of their package. It keeps the shared
 * fact-collection counts and the per-rule dependency counts in step with every add and remove.
 */
public abstract class AbsRuleManager {

    public static final LazyValue<IntentCenter> ruleEngineHolder = ListFactory.inject(IntentCenter.class);

    public final Context appContext;
    public KnowledgeManager knowledgeManager;

    public AbsRuleManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.knowledgeManager = KnowledgeManager.getInstance();
    }

    /**
     * Returns true at once for a rule that is already enabled, so its counts are never bumped
     * twice. Returns false for an unsupported scene rule, a missing inference model or graph, or a
     * store that rejects the rule.
     */
    public final boolean addRuleToEngine(MetisRule metisRule) {
        MetisLog.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Add rule to Engine: " + metisRule.c_4 + " , isRegistered: " + metisRule.enabled);
        if (metisRule.enabled) {
            return true;
        }
        if (!SortCommonUtil.isSupportGroupCardScene() && "SCENE_INTENT".equals(metisRule.domain)) {
            MetisLog.queryMetisInt("AbsRuleManager", "panta-sugg-", "not support scene, scene rule not load");
            return false;
        }
        ConfigNode infModel = this.knowledgeManager.getInfModel(metisRule.packageName);
        if (infModel == null) {
            MetisLog.queryMetisStatus("AbsRuleManager", "panta-sugg-", "InfoModel is not init, skip add to engine: " + metisRule.c_4);
            return false;
        }
        ReasoningGraph graph = (ReasoningGraph) infModel.getInfGraph();
        if (graph == null) {
            return false;
        }
        boolean addRule = graph.ruleStore.addRule(metisRule);
        if (addRule) {
            graph.setChanged(false);
        }
        // The rule is marked enabled only after the store accepts it. removeRule relies on that
        // flag to undo exactly what was counted here.
        if (addRule) {
            metisRule.enabled = true;
            RuleDependencies ruleDependencies = new RuleDependencies(metisRule);
            ruleDependencies.collectDependencies();
            MetisLog.queryMetisValue("AbsRuleManager", "Referenced facts: " + ruleDependencies.referencedFacts);
            HashSet hashSet = ruleDependencies.referencedFacts;
            HashMap map = FactTypeMap.factTypesByUri;
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                // This count is shared by all rules. Going from 0 to 1 starts collection, and
                // removeRule stops it when the count drops from 1 to 0. Unknown IRIs are only
                // logged and never counted.
                FactType factType = (FactType) FactTypeMap.factTypesByUri.get(str);
                if (factType != null) {
                    Map map2 = FactTypeMap.extraFactTypes;
                    Integer num = (Integer) map2.get(factType);
                    Integer valueOf = Integer.valueOf(num != null ? num.intValue() + 1 : 1);
                    map2.put(factType, valueOf);
                    // Collection starts with the first rule that references the fact type
                    if (valueOf.intValue() == 1) {
                        FactCollectorFacade.getInstance().startCollect(factType);
                    }
                } else {
                    MetisLog.queryMetisValue("FactCollectionConfig", AlgorithmNames.concatStrings("There is no such fact IRI: ", str));
                }
            }
            // Per-rule counts are kept in the FireModel, keyed by c_4, so rules with equal c_4
            // share one map. A fact type is looked up in PantanalFactMap first and then in
            // FactTypeMap.
            if (infModel instanceof FireModel) {
                FireModel fireModel = (FireModel) infModel;
                String ruleName = metisRule.c_4;
                HashSet facts = ruleDependencies.referencedFacts;
                if (facts != null && ruleName != null) {
                    Map counts = (Map) fireModel.dependencies.get(ruleName);
                    if (counts == null) {
                        counts = new HashMap<>();
                        fireModel.dependencies.put(ruleName, counts);
                    }
                    // referencedFacts holds distinct IRIs. Two IRIs that map to the same fact type
                    // therefore add two to its count.
                    for (String fact : (HashSet<String>) facts) {
                        FactType factType = (FactType) PantanalFactMap.factTypes.get(fact);
                        if (factType == null) {
                            factType = (FactType) FactTypeMap.factTypesByUri.get(fact);
                        }
                        if (factType == null) {
                            MetisLog.queryMetisValueTagged("EnhancedInfModel", "Fact type not found: ", fact);
                            continue;
                        }
                        Integer count = (Integer) counts.get(factType);
                        Integer newCount = count == null ? 1 : count.intValue() + 1;
                        counts.put(factType, newCount);
                        MetisLog.queryMetisInt("EnhancedInfModel", "addDependencies: type=" + factType,
                                ", count=" + newCount + ", rule=" + ruleName);
                    }
                }
            }
            // Every intent built from the IntentPublisher functors in b_4 is added to the shared
            // IntentCenter subscriptions.
            Iterator it2 = ruleDependencies.collectIntents().iterator();
            while (it2.hasNext()) {
                IntentDTO intentDTO = (IntentDTO) it2.next();
                MetisLog.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "New intent:" + metisRule.packageName + "_" + intentDTO.getAction());
                IntentSubscriptionHolder intentSubscriptionHolder = ruleEngineHolder.getValue().subscriptions;
                ContextAwareIntent contextAwareIntent = ListFactory.toContextAwareIntent(intentDTO);
                intentSubscriptionHolder.intents.add(contextAwareIntent);
            }
            MetisRule metisRule2 = ruleDependencies.rule;
            // BuiltinRule functors in a_4 hear of the rule only after it is in the graph and
            // counted. removeRule calls onRuleRemoved in the same position.
            for (RuleClause ruleClause : metisRule2.a_4) {
                if (ruleClause instanceof FunctorClause) {
                    FunctorClause functorClause = (FunctorClause) ruleClause;
                    BuiltinFunction builtin = functorClause.getBuiltin();
                    if (builtin instanceof BuiltinRule) {
                        ((BuiltinRule) builtin).onRuleAdded(metisRule2, functorClause.args);
                    }
                }
            }
            MetisLog.queryMetisInt("AbsRuleManager", "panta-sugg-", "Metis Rule Add Success:" + metisRule);
            return true;
        }
        MetisLog.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Add rule to engine fail: " + metisRule.c_4);
        return false;
    }

    public abstract boolean isRuleLoaded(String str, String str2);

    public abstract void storeRule(MetisRule metisRule);

    /**
     * Returns 0 on success, otherwise a code: 102 empty c_4, 106 rule.e set, 103 already loaded
     * for str, 104 body rejected, 105 head rejected, 112 TYPE_PAD rule off a pad, 111 pad rule
     * without TYPE_PAD or TYPE_BOTH that names UBIQUITOUS_SERVICE, 107 stored but not added. When
     * z is false the rule is stored but not added to the engine.
     */
    public final int registerRule(String str, Rule rule, String str2, RuleConfig.Domain.Subdomain subdomain, boolean z) {
        int i = 0;
        MetisLog.queryMetisValue("AbsRuleManager", "registerRule enter");
        String str4 = rule.c_4;
        if (str4 == null || str4.isEmpty()) {
            i = 102;
        } else if (rule.e) {
            i = 106;
        } else if (isRuleLoaded(str, str4)) {
            i = 103;
        } else {
            // The body may hold only patterns and functors, and not only patterns whose nodes all pass w()
            boolean z2 = true;
            int i2 = 0;
            int i3 = 0;
            for (RuleClause ruleClause : rule.a_4) {
                if (ruleClause instanceof TripleClause) {
                    i2++;
                    TripleClause tripleClause = (TripleClause) ruleClause;
                    if (tripleClause.subject.w() && tripleClause.predicate.w() && tripleClause.object.w()) {
                        i3++;
                    }
                } else if (!(ruleClause instanceof FunctorClause)) {
                    if (ruleClause instanceof Rule) {
                        MetisLog.queryMetisValue("AbsRuleManager", ruleClause + " is rule");
                    }
                    z2 = false;
                    break;
                }
            }
            // A body with no triple patterns passes on functors alone.
            if (i2 > 0 && i3 == i2) {
                z2 = false;
            }
            if (!z2) {
                i = 104;
            } else {
                // The head may hold patterns only for this app, and only builtins the caller may run
                boolean z4 = true;
                for (RuleClause ruleClause2 : rule.b_4) {
                    if (ruleClause2 instanceof TripleClause) {
                        // Triple patterns are allowed in the head only when str equals this app's
                        // own package name.
                        if (!this.appContext.getPackageName().equals(str)) {
                            z4 = false;
                            break;
                        }
                    } else if (!(ruleClause2 instanceof FunctorClause)) {
                        if (ruleClause2 instanceof Rule) {
                            MetisLog.queryMetisValue("AbsRuleManager", ruleClause2 + " is rule");
                        }
                        z4 = false;
                        break;
                    } else {
                        FunctorClause functorClause = (FunctorClause) ruleClause2;
                        BuiltinFunction builtin = functorClause.getBuiltin();
                        // A functor whose builtin is not found is skipped, not rejected.
                        if (builtin == null) {
                            continue;
                        }
                        if ((builtin instanceof BuiltinRule) && !((BuiltinRule) builtin).canExecute(this.appContext, str)) {
                            z4 = false;
                            break;
                        }
                        if (builtin.getClass() == IntentPublisher.class) {
                            Node[] nodeArr = functorClause.args;
                            // IntentPublisher needs 7 args plus whole pairs. Lengths 7, 9 and 11
                            // pass; 6 and 8 fail.
                            if (nodeArr.length < 7 || (nodeArr.length - 7) % 2 != 0) {
                                z4 = false;
                                break;
                            }
                        }
                    }
                }
                if (!z4) {
                    i = 105;
                }
            }
        }
        // All checks run before anything is rewritten or stored, so a rejected rule leaves b_4
        // untouched.
        if (i != 0) {
            return i;
        }
        // Scene event expressions are replaced by a sendSceneEvent functor
        RuleClause[] head = rule.b_4;
        // head is rule.b_4 itself, so this rewrite also changes the caller's Rule.
        for (int i4 = 0; i4 < head.length; i4++) {
            RuleClause ruleClause3 = head[i4];
            if (ruleClause3 instanceof FunctorClause) {
                FunctorClause functorClause2 = (FunctorClause) ruleClause3;
                BuiltinFunction builtin2 = functorClause2.getBuiltin();
                if (builtin2 != null && builtin2.getClass() == ExecuteExpression.class) {
                    Node node = functorClause2.args[0];
                    if (node instanceof LiteralNode) {
                        String nodeVar = node.toString();
                        if (nodeVar.contains("SceneEventNotifier" + ".INSTANCE")) {
                            // For "x.SceneEventNotifier.INSTANCE.notify(a, 'b')" the parts are
                            // name "notify", first arg "a" and second arg "b" with the quotes
                            // stripped.
                            int indexOf = nodeVar.indexOf("(");
                            int lastIndexOf = nodeVar.lastIndexOf(")");
                            String substring = nodeVar.substring(0, indexOf);
                            String substring2 = substring.substring(substring.lastIndexOf(".") + 1);
                            // Fewer than two comma-separated arguments make split[1] throw
                            // ArrayIndexOutOfBoundsException.
                            String[] split = nodeVar.substring(indexOf + 1, lastIndexOf).split(",\\s*");
                            String str5 = split[0];
                            String replace = split[1].replace("'", "");
                            Object placeholder = FunctorClause.placeholder;
                            // The argument order is first arg as STRING_TYPE, then second arg and
                            // method name as TEXT_TYPE.
                            Node[] nodeArr2 = new Node[3];
                            nodeArr2[0] = NodeBuilder.createLiteral(str5, LiteralTypes.STRING_TYPE);
                            ValueType valueType2 = LiteralTypes.TEXT_TYPE;
                            nodeArr2[1] = NodeBuilder.createLiteral(replace, valueType2);
                            nodeArr2[2] = NodeBuilder.createLiteral(substring2, valueType2);
                            head[i4] = new FunctorClause("sendSceneEvent", nodeArr2);
                        }
                    }
                }
            }
        }
        String str6 = rule.c_4;
        RuleClause[] ruleClauseArr3 = rule.a_4;
        MetisRule metisRule = new MetisRule(str, str6, str2, subdomain, head, ruleClauseArr3);
        // Off a pad, only rules whose c_4 lacks TYPE_PAD are stored. On a pad, a c_4 naming
        // UBIQUITOUS_SERVICE is stored only with TYPE_PAD or TYPE_BOTH.
        if (!ContextHolder.isPad()) {
            if (rule.c_4.contains("TYPE_PAD")) {
                return 112;
            }
            storeRule(metisRule);
        } else if (rule.c_4.contains("TYPE_PAD") || rule.c_4.contains("TYPE_BOTH") || !rule.c_4.contains("UBIQUITOUS_SERVICE")) {
            storeRule(metisRule);
        } else {
            return 111;
        }
        if (!z) {
            MetisLog.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Rule load success, no need to add to engine.");
            return 0;
        }
        return !addRuleToEngine(metisRule) ? 107 : 0;
    }

    /**
     * Does nothing for null or not-enabled rules, so only rules whose add succeeded get their
     * counts and subscriptions undone.
     */
    public final void removeRule(MetisRule metisRule) {
        if (metisRule == null) {
            return;
        }
        if (!metisRule.enabled) {
            return;
        }
        MetisLog.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Remove rule: " + metisRule.c_4);
        ConfigNode infModel = this.knowledgeManager.getInfModel(metisRule.packageName);
        if (infModel == null) {
            MetisLog.queryMetisStatus("AbsRuleManager", "panta-sugg-", "InfoModel is not init, skip remove rule: " + metisRule.c_4);
            return;
        }
        ReasoningGraph graph = (ReasoningGraph) infModel.getInfGraph();
        if (graph == null) {
            return;
        }
        boolean removeRule = graph.ruleStore.removeRule(metisRule);
        if (removeRule) {
            graph.setChanged(false);
        }
        if (removeRule) {
            metisRule.enabled = false;
            RuleDependencies ruleDependencies = new RuleDependencies(metisRule);
            ruleDependencies.collectDependencies();
            HashSet hashSet = ruleDependencies.referencedFacts;
            HashMap map = FactTypeMap.factTypesByUri;
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                FactType factType = (FactType) FactTypeMap.factTypesByUri.get(str);
                if (factType != null) {
                    Map map2 = FactTypeMap.extraFactTypes;
                    Integer num = (Integer) map2.get(factType);
                    // A missing count is only logged, and collection is not stopped for that fact
                    // type.
                    if (num != null) {
                        if (num.intValue() > 1) {
                            map2.put(factType, Integer.valueOf(num.intValue() - 1));
                        } else {
                            // The last rule referencing the fact type is gone
                            map2.remove(factType);
                            FactCollectorFacade.getInstance().stopCollect(factType);
                        }
                    } else {
                        MetisLog.queryMetisValue("FactCollectionConfig", "There is no such fact type: " + factType);
                    }
                } else {
                    MetisLog.queryMetisValue("FactCollectionConfig", AlgorithmNames.concatStrings("There is no such fact IRI: ", str));
                }
            }
            if (infModel instanceof FireModel) {
                FireModel fireModel = (FireModel) infModel;
                String ruleName = metisRule.c_4;
                HashSet facts = ruleDependencies.referencedFacts;
                if (facts != null && ruleName != null) {
                    Map counts = (Map) fireModel.dependencies.get(ruleName);
                    if (counts == null) {
                        MetisLog.queryMetisValue("EnhancedInfModel", AlgorithmNames.concatStrings("No fact dependency: ", ruleName));
                    } else {
                        for (String fact : (HashSet<String>) facts) {
                            FactType factType = (FactType) PantanalFactMap.factTypes.get(fact);
                            if (factType == null) {
                                factType = (FactType) FactTypeMap.factTypesByUri.get(fact);
                            }
                            if (factType == null) {
                                MetisLog.queryMetisValueTagged("EnhancedInfModel", "Fact type not found: ", fact);
                                continue;
                            }
                            // Fact types absent from this rule's map were never counted for it, so
                            // they are skipped.
                            if (!counts.containsKey(factType)) {
                                continue;
                            }
                            Integer count = (Integer) counts.get(factType);
                            if (count != null && count.intValue() > 1) {
                                counts.put(factType, count.intValue() - 1);
                            } else {
                                counts.remove(factType);
                            }
                            // The logged count is the value before decrementing.
                            MetisLog.queryMetisInt("EnhancedInfModel", "removeDependencies: type=" + factType,
                                    ", count=" + count + ", rule=" + ruleName);
                        }
                    }
                }
            }
            // Intents are rebuilt from b_4 exactly as in addRuleToEngine, so the same set is
            // removed that was added.
            Iterator it2 = ruleDependencies.collectIntents().iterator();
            while (it2.hasNext()) {
                ruleEngineHolder.getValue().removeIntent((IntentDTO) it2.next());
            }
            for (RuleClause ruleClause : metisRule.a_4) {
                if (ruleClause instanceof FunctorClause) {
                    FunctorClause functorClause = (FunctorClause) ruleClause;
                    BuiltinFunction builtin = functorClause.getBuiltin();
                    if (builtin instanceof BuiltinRule) {
                        ((BuiltinRule) builtin).onRuleRemoved(metisRule, functorClause.args);
                    }
                }
            }
            MetisLog.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Rule removed: " + metisRule.c_4);
            return;
        }
        MetisLog.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Remove rule from engine fail: " + metisRule.c_4);
    }

    /**
     * Derives from one rule the fact IRIs its body reads and the intent subdomain values its head
     * publishes.
     */
    public final class RuleDependencies {

        public final MetisRule rule;

        public HashSet referencedFacts;
        public HashSet subdomainValues = new HashSet();

        public RuleDependencies(MetisRule metisRule) {
            this.rule = metisRule;
        }

        public final void collectDependencies() {
            Rule bodyRule = this.rule;
            HashSet hashSet = new HashSet();
            for (RuleClause ruleClause : bodyRule.a_4) {
                if (ruleClause instanceof TripleClause) {
                    Node node2 = ((TripleClause) ruleClause).predicate;
                    // Only FunctorNode predicates whose m() Vocabulary.isCore accepts count as
                    // facts. Repeats collapse in the set.
                    if ((node2 instanceof FunctorNode) && Vocabulary.isCore(node2.m())) {
                        hashSet.add(node2.m());
                    }
                }
            }
            this.referencedFacts = hashSet;
            for (RuleClause ruleClause2 : this.rule.b_4) {
                if (ruleClause2 instanceof FunctorClause) {
                    FunctorClause functorClause = (FunctorClause) ruleClause2;
                    BuiltinFunction builtin = functorClause.getBuiltin();
                    if (builtin != null && builtin.getClass() == IntentPublisher.class) {
                        Node[] nodeArr = functorClause.args;
                        // Needs a numeric args[0] and a literal args[1]. Empty text falls back to
                        // the number, so (5, "") gives "5".
                        if (RuleNodeUtil.isNumericLiteral(nodeArr[0])) {
                            Node node3 = nodeArr[1];
                            if (node3 instanceof LiteralNode) {
                                int intValue = ((Number) nodeArr[0].i()).intValue();
                                String obj = nodeArr[1].i().toString();
                                HashSet hashSet3 = this.subdomainValues;
                                if (obj.isEmpty()) {
                                    obj = String.valueOf(intValue);
                                }
                                hashSet3.add(obj);
                            }
                        }
                    }
                }
            }
        }

        public final ArrayList collectIntents() {
            MetisRule metisRule = this.rule;
            String str = metisRule.packageName;
            ArrayList arrayList = new ArrayList();
            // IntentDtoCollector gets 1 when the rule's package equals RuleNodeUtil.packageName
            // and 2 otherwise.
            this.subdomainValues.forEach(new IntentDtoCollector(this, arrayList, RuleNodeUtil.packageName.equals(str) ? 1 : 2));
            return arrayList;
        }
    }
}
