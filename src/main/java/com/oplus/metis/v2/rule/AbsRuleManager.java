/*
 * Validates rules, stores them through subclass hooks, and switches them on or off in a package's
 * reasoning graph while keeping shared reference counts in step. registerRule checks the name,
 * direction, duplicates, body and head, and returns a nonzero code at the first failure. It then
 * rewrites scene-event expressions in the head, wraps the rule in a MetisRule, stores it and, when
 * asked, hands it to addRuleToEngine. addRuleToEngine and removeRule mirror each other: once the
 * graph's rule store accepts the change, they flip metisRule.enabled, adjust per-fact-type counts,
 * add or remove intent subscriptions, and notify BuiltinRule body functors. Both act on what
 * RuleDependencies derives, so its collectDependencies must run before referencedFacts or
 * collectIntents is used.
 */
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
import org.apache.jena.datatypes.RDFDatatype;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.facts.FactTypeMap;
import com.oplus.sdp.facts.PantanalFactMap;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.fire.FireModel;
import com.oplus.sdp.intentcenter.IntentCenter;
import org.apache.jena.datatypes.xsd.XSDDatatype;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.rdf.model.InfModel;
import org.apache.jena.graph.Node_URI;
import org.apache.jena.graph.Node_Literal;
import org.apache.jena.graph.NodeFactory;
import org.apache.jena.reasoner.rulesys.Builtin;
import org.apache.jena.reasoner.rulesys.Functor;
import com.oplus.sdp.reasoner.ReasoningGraph;
import org.apache.jena.reasoner.rulesys.ClauseEntry;
import com.oplus.sdp.to.IntentDtoCollector;
import com.oplus.sdp.to.RuleNodeUtil;
import kotlin.Lazy;
import com.oplus.sdp.intent9.IntentSubscriptionHolder;
import org.apache.jena.reasoner.TriplePattern;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

/**
 * Subclasses supply only isRuleLoaded and storeRule; the three rule methods are final, so the
 * validation and bookkeeping order below cannot be overridden.
 */
public abstract class AbsRuleManager {

    /**
     * Static, so every manager shares one IntentCenter; Kotlin's Lazy resolves it on the first
     * getValue call, which happens when the first intent is added or removed.
     */
    public static final Lazy<IntentCenter> ruleEngineHolder = ListFactory.inject(IntentCenter.class);

    public final Context appContext;
    public KnowledgeManager knowledgeManager;

    public AbsRuleManager(Context context) {
        // Keeps the application context rather than the one passed in; it is later used for the
        // package-name check and BuiltinRule.canExecute in registerRule.
        this.appContext = context.getApplicationContext();
        this.knowledgeManager = KnowledgeManager.getInstance();
    }

    /**
     * Returns true at once for a rule already enabled, so repeated calls never double the counts.
     * Returns false when scene rules are unsupported, when the package has no InfModel, when the
     * graph is null, or when the rule store rejects the rule. The cast to ReasoningGraph assumes
     * every InfModel here wraps one.
     */
    public final boolean addRuleToEngine(MetisRule metisRule) {
        SceneUtils.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Add rule to Engine: " + metisRule.getName() + " , isRegistered: " + metisRule.enabled);
        if (metisRule.enabled) {
            return true;
        }
        // Only rules in the SCENE_INTENT domain depend on group card scene support; rules in other
        // domains pass this check.
        if (!SortCommonUtil.isSupportGroupCardScene() && "SCENE_INTENT".equals(metisRule.domain)) {
            SceneUtils.queryMetisInt("AbsRuleManager", "panta-sugg-", "not support scene, scene rule not load");
            return false;
        }
        InfModel infModel = this.knowledgeManager.getInfModel(metisRule.packageName);
        if (infModel == null) {
            SceneUtils.queryMetisStatus("AbsRuleManager", "panta-sugg-", "InfoModel is not init, skip add to engine: " + metisRule.getName());
            return false;
        }
        ReasoningGraph graph = (ReasoningGraph) infModel.getGraph();
        if (graph == null) {
            return false;
        }
        boolean addRule = graph.ruleStore.addRule(metisRule);
        if (addRule) {
            graph.setChanged(false);
        }
        if (addRule) {
            // This flag is what makes the early return above and the guard in removeRule work, so
            // adds and removes stay paired.
            metisRule.enabled = true;
            RuleDependencies ruleDependencies = new RuleDependencies(metisRule);
            ruleDependencies.collectDependencies();
            SceneUtils.queryMetisValue("AbsRuleManager", "Referenced facts: " + ruleDependencies.referencedFacts);
            HashSet hashSet = ruleDependencies.referencedFacts;
            HashMap map = FactTypeMap.factTypesByUri;
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                FactType factType = (FactType) FactTypeMap.factTypesByUri.get(str);
                if (factType != null) {
                    Map map2 = FactTypeMap.extraFactTypes;
                    Integer num = (Integer) map2.get(factType);
                    // Worked example: the first rule that references an IRI mapping to some
                    // FactType sets its count to 1 and starts collection; a second such rule
                    // raises the count to 2 and starts nothing. removeRule undoes this in reverse.
                    Integer valueOf = Integer.valueOf(num != null ? num.intValue() + 1 : 1);
                    map2.put(factType, valueOf);
                    // Collection starts with the first rule that references the fact type
                    if (valueOf.intValue() == 1) {
                        FactCollectorFacade.getInstance().startCollect(factType);
                    }
                } else {
                    // An IRI unknown to FactTypeMap gets no count and starts no collection.
                    SceneUtils.queryMetisValue("FactCollectionConfig", AlgorithmNames.concatStrings("There is no such fact IRI: ", str));
                }
            }
            if (infModel instanceof FireModel) {
                FireModel fireModel = (FireModel) infModel;
                String ruleName = metisRule.getName();
                HashSet facts = ruleDependencies.referencedFacts;
                // A FireModel also keeps a per-rule index from rule name to FactType counts. The
                // type is looked up in PantanalFactMap first and in FactTypeMap as a fallback, and
                // IRIs found in neither are skipped. Two IRIs mapping to the same type raise that
                // type's count to 2 under this rule.
                if (facts != null && ruleName != null) {
                    Map counts = (Map) fireModel.factTypeIndex.get(ruleName);
                    if (counts == null) {
                        counts = new HashMap<>();
                        fireModel.factTypeIndex.put(ruleName, counts);
                    }
                    for (String fact : (HashSet<String>) facts) {
                        FactType factType = (FactType) PantanalFactMap.factTypesByUri.get(fact);
                        if (factType == null) {
                            factType = (FactType) FactTypeMap.factTypesByUri.get(fact);
                        }
                        if (factType == null) {
                            SceneUtils.queryMetisValueTagged("EnhancedInfModel", "Fact type not found: ", fact);
                            continue;
                        }
                        Integer count = (Integer) counts.get(factType);
                        Integer newCount = count == null ? 1 : count.intValue() + 1;
                        counts.put(factType, newCount);
                        SceneUtils.queryMetisInt("EnhancedInfModel", "addDependencies: type=" + factType,
                                ", count=" + newCount + ", rule=" + ruleName);
                    }
                }
            }
            // Each IntentDTO is converted and appended to the shared subscription holder; nothing
            // here checks whether an equal intent is already subscribed.
            Iterator it2 = ruleDependencies.collectIntents().iterator();
            while (it2.hasNext()) {
                IntentDTO intentDTO = (IntentDTO) it2.next();
                SceneUtils.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "New intent:" + metisRule.packageName + "_" + intentDTO.getAction());
                IntentSubscriptionHolder intentSubscriptionHolder = ruleEngineHolder.getValue().subscriptions;
                ContextAwareIntent contextAwareIntent = ListFactory.toContextAwareIntent(intentDTO);
                intentSubscriptionHolder.subscriptions.add(contextAwareIntent);
            }
            MetisRule metisRule2 = ruleDependencies.rule;
            // Only body functors are notified; head functors such as IntentPublisher are handled
            // through collectIntents instead.
            for (ClauseEntry ruleClause : metisRule2.getBody()) {
                if (ruleClause instanceof Functor) {
                    Functor functorClause = (Functor) ruleClause;
                    Builtin builtin = functorClause.getImplementor();
                    if (builtin instanceof BuiltinRule) {
                        ((BuiltinRule) builtin).onRuleAdded(metisRule2, functorClause.getArgs());
                    }
                }
            }
            SceneUtils.queryMetisInt("AbsRuleManager", "panta-sugg-", "Metis Rule Add Success:" + metisRule);
            return true;
        }
        SceneUtils.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Add rule to engine fail: " + metisRule.getName());
        return false;
    }

    /**
     * Called with the registering package and the rule name; returning true makes registerRule
     * return 103.
     */
    public abstract boolean isRuleLoaded(String str, String str2);

    /**
     * Called with the finished MetisRule before any engine add, so a rule can be stored but never
     * enabled (when z is false, or when the add fails with 107).
     */
    public abstract void storeRule(MetisRule metisRule);

    /**
     * Returns 0 on success or the first failing code: 102 (no name), 106 (backward rule), 103
     * (already loaded), 104 (body), 105 (head), 112 or 111 (device gating), 107 (engine add
     * failed). str is compared with this app's package name and passed to canExecute. z decides
     * whether the stored rule is also added to the engine.
     */
    public final int registerRule(String str, Rule rule, String str2, RuleConfig.Domain.Subdomain subdomain, boolean z) {
        int i = 0;
        SceneUtils.queryMetisValue("AbsRuleManager", "registerRule enter");
        String str4 = rule.getName();
        // The checks are ordered and the first one wins; for example, a backward rule with an
        // empty name returns 102, not 106.
        if (str4 == null || str4.isEmpty()) {
            i = 102;
        } else if (rule.isBackward()) {
            i = 106;
        } else if (isRuleLoaded(str, str4)) {
            i = 103;
        } else {
            // The body may hold only patterns and functors, and not only patterns whose nodes all pass w()
            boolean z2 = true;
            // i2 counts body triple patterns; i3 counts those whose subject, predicate and object
            // are all variables.
            int i2 = 0;
            int i3 = 0;
            for (ClauseEntry ruleClause : rule.getBody()) {
                if (ruleClause instanceof TriplePattern) {
                    i2++;
                    TriplePattern tripleClause = (TriplePattern) ruleClause;
                    if (tripleClause.getSubject().isVariable() && tripleClause.getPredicate().isVariable() && tripleClause.getObject().isVariable()) {
                        i3++;
                    }
                } else if (!(ruleClause instanceof Functor)) {
                    if (ruleClause instanceof Rule) {
                        SceneUtils.queryMetisValue("AbsRuleManager", ruleClause + " is rule");
                    }
                    z2 = false;
                    break;
                }
            }
            // Worked example: a body of (?a ?b ?c), (?d ?e ?f) and one functor gives i2=2 and
            // i3=2, so the result is 104. If one pattern has a URI predicate, i3=1 and the body
            // passes. A body made only of functors, or an empty body, leaves i2=0 and passes.
            if (i2 > 0 && i3 == i2) {
                z2 = false;
            }
            if (!z2) {
                i = 104;
            } else {
                // The head may hold patterns only for this app, and only builtins the caller may run
                boolean z4 = true;
                for (ClauseEntry ruleClause2 : rule.getHead()) {
                    if (ruleClause2 instanceof TriplePattern) {
                        // A head triple pattern is accepted only when the registering package is
                        // this app's own, so rules from other packages may act only through
                        // functors.
                        if (!this.appContext.getPackageName().equals(str)) {
                            z4 = false;
                            break;
                        }
                    } else if (!(ruleClause2 instanceof Functor)) {
                        if (ruleClause2 instanceof Rule) {
                            SceneUtils.queryMetisValue("AbsRuleManager", ruleClause2 + " is rule");
                        }
                        z4 = false;
                        break;
                    } else {
                        Functor functorClause = (Functor) ruleClause2;
                        Builtin builtin = functorClause.getImplementor();
                        // A functor with no implementor skips all remaining head checks and is
                        // accepted.
                        if (builtin == null) {
                            continue;
                        }
                        if ((builtin instanceof BuiltinRule) && !((BuiltinRule) builtin).canExecute(this.appContext, str)) {
                            z4 = false;
                            break;
                        }
                        // A scene-event expression must contain "(" with ")" after it and at least
                        // two comma-separated arguments between them. For example, text like
                        // "X.SceneEventNotifier.INSTANCE.notify(a, 'b')" splits into "a" and "'b'"
                        // and passes. Without this check, the substring and split[1] in the
                        // rewrite below would fail.
                        if (builtin.getClass() == ExecuteExpression.class && functorClause.getArgs()[0] instanceof Node_Literal) {
                            String expr = functorClause.getArgs()[0].toString();
                            int open = expr.indexOf("(");
                            int close = expr.lastIndexOf(")");
                            if (expr.contains("SceneEventNotifier" + ".INSTANCE") && (open < 0 || close < open || expr.substring(open + 1, close).split(",\\s*").length < 2)) {
                                z4 = false;
                                break;
                            }
                        }
                        if (builtin.getClass() == IntentPublisher.class) {
                            Node[] nodeArr = functorClause.getArgs();
                            // IntentPublisher takes seven fixed arguments plus whole pairs: 7, 9
                            // or 11 arguments pass, while 6 or 8 give 105.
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
        if (i != 0) {
            return i;
        }
        // Scene event expressions are replaced by a sendSceneEvent functor
        ClauseEntry[] head = rule.getHead();
        // head is rule.getHead() itself, so this rewrite also changes the caller's Rule.
        for (int i4 = 0; i4 < head.length; i4++) {
            ClauseEntry ruleClause3 = head[i4];
            if (ruleClause3 instanceof Functor) {
                Functor functorClause2 = (Functor) ruleClause3;
                Builtin builtin2 = functorClause2.getImplementor();
                if (builtin2 != null && builtin2.getClass() == ExecuteExpression.class) {
                    Node node = functorClause2.getArgs()[0];
                    if (node instanceof Node_Literal) {
                        String nodeVar = node.toString();
                        if (nodeVar.contains("SceneEventNotifier" + ".INSTANCE")) {
                            int indexOf = nodeVar.indexOf("(");
                            int lastIndexOf = nodeVar.lastIndexOf(")");
                            // The method name is the part after the last dot before "(". With the
                            // text above, substring is "X.SceneEventNotifier.INSTANCE.notify" and
                            // substring2 is "notify".
                            String substring = nodeVar.substring(0, indexOf);
                            String substring2 = substring.substring(substring.lastIndexOf(".") + 1);
                            // Expressions without parentheses or with fewer than two
                            // comma-separated arguments were already rejected with 105.
                            String[] split = nodeVar.substring(indexOf + 1, lastIndexOf).split(",\\s*");
                            String str5 = split[0];
                            // Single quotes are stripped from the second argument, so 'b' becomes
                            // b. The new functor then gets the xsd:string literals "a", "b" and
                            // "notify", in that order.
                            String replace = split[1].replace("'", "");
                            Object placeholder = Functor.acceptFilter;
                            Node[] nodeArr2 = new Node[3];
                            nodeArr2[0] = NodeFactory.createLiteral(str5, XSDDatatype.XSDstring);
                            RDFDatatype valueType2 = XSDDatatype.XSDstring;
                            nodeArr2[1] = NodeFactory.createLiteral(replace, valueType2);
                            nodeArr2[2] = NodeFactory.createLiteral(substring2, valueType2);
                            head[i4] = new Functor("sendSceneEvent", nodeArr2);
                        }
                    }
                }
            }
        }
        String str6 = rule.getName();
        ClauseEntry[] ruleClauseArr3 = rule.getBody();
        // The MetisRule takes the rewritten head but the body exactly as registered.
        MetisRule metisRule = new MetisRule(str, str6, str2, subdomain, head, ruleClauseArr3);
        // On a non-pad device, a name containing TYPE_PAD gives 112 and nothing is stored. On a
        // pad, the rule is stored if its name contains TYPE_PAD or TYPE_BOTH, or lacks
        // UBIQUITOUS_SERVICE. So "UBIQUITOUS_SERVICE_x" gives 111, while
        // "UBIQUITOUS_SERVICE_TYPE_BOTH" is stored.
        if (!ContextHolder.isPad()) {
            if (rule.getName().contains("TYPE_PAD")) {
                return 112;
            }
            storeRule(metisRule);
        } else if (rule.getName().contains("TYPE_PAD") || rule.getName().contains("TYPE_BOTH") || !rule.getName().contains("UBIQUITOUS_SERVICE")) {
            storeRule(metisRule);
        } else {
            return 111;
        }
        // With z false the rule stays stored but disabled, and 0 is still returned.
        if (!z) {
            SceneUtils.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Rule load success, no need to add to engine.");
            return 0;
        }
        // A 107 result leaves the rule stored, since storeRule has already run.
        return !addRuleToEngine(metisRule) ? 107 : 0;
    }

    /**
     * Does nothing for null or disabled rules, so only rules enabled by addRuleToEngine are
     * undone, and each step mirrors that method.
     */
    public final void removeRule(MetisRule metisRule) {
        if (metisRule == null) {
            return;
        }
        if (!metisRule.enabled) {
            return;
        }
        SceneUtils.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Remove rule: " + metisRule.getName());
        InfModel infModel = this.knowledgeManager.getInfModel(metisRule.packageName);
        if (infModel == null) {
            SceneUtils.queryMetisStatus("AbsRuleManager", "panta-sugg-", "InfoModel is not init, skip remove rule: " + metisRule.getName());
            return;
        }
        ReasoningGraph graph = (ReasoningGraph) infModel.getGraph();
        if (graph == null) {
            return;
        }
        boolean removeRule = graph.ruleStore.removeRule(metisRule);
        if (removeRule) {
            graph.setChanged(false);
        }
        if (removeRule) {
            metisRule.enabled = false;
            // Dependencies are recomputed from the rule's current clauses rather than remembered
            // from the add. The counts stay balanced only if the clauses are unchanged in between.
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
                    // Worked example: a count of 2 drops to 1; a count of 1 removes the entry and
                    // stops collection for that type. A missing entry is only reported and stops
                    // nothing.
                    if (num != null) {
                        if (num.intValue() > 1) {
                            map2.put(factType, Integer.valueOf(num.intValue() - 1));
                        } else {
                            // The last rule referencing the fact type is gone
                            map2.remove(factType);
                            FactCollectorFacade.getInstance().stopCollect(factType);
                        }
                    } else {
                        SceneUtils.queryMetisValue("FactCollectionConfig", "There is no such fact type: " + factType);
                    }
                } else {
                    SceneUtils.queryMetisValue("FactCollectionConfig", AlgorithmNames.concatStrings("There is no such fact IRI: ", str));
                }
            }
            if (infModel instanceof FireModel) {
                FireModel fireModel = (FireModel) infModel;
                String ruleName = metisRule.getName();
                HashSet facts = ruleDependencies.referencedFacts;
                if (facts != null && ruleName != null) {
                    Map counts = (Map) fireModel.factTypeIndex.get(ruleName);
                    // With no index entry for this rule name, no per-rule count is touched.
                    if (counts == null) {
                        SceneUtils.queryMetisValue("EnhancedInfModel", AlgorithmNames.concatStrings("No fact dependency: ", ruleName));
                    } else {
                        for (String fact : (HashSet<String>) facts) {
                            FactType factType = (FactType) PantanalFactMap.factTypesByUri.get(fact);
                            if (factType == null) {
                                factType = (FactType) FactTypeMap.factTypesByUri.get(fact);
                            }
                            if (factType == null) {
                                SceneUtils.queryMetisValueTagged("EnhancedInfModel", "Fact type not found: ", fact);
                                continue;
                            }
                            if (!counts.containsKey(factType)) {
                                continue;
                            }
                            Integer count = (Integer) counts.get(factType);
                            // A count of 1 (or null) removes the type's entry, but the rule's map
                            // stays in factTypeIndex even when it becomes empty.
                            if (count != null && count.intValue() > 1) {
                                counts.put(factType, count.intValue() - 1);
                            } else {
                                counts.remove(factType);
                            }
                            SceneUtils.queryMetisInt("EnhancedInfModel", "removeDependencies: type=" + factType,
                                    ", count=" + count + ", rule=" + ruleName);
                        }
                    }
                }
            }
            Iterator it2 = ruleDependencies.collectIntents().iterator();
            while (it2.hasNext()) {
                // Unlike the add path, which appends converted intents to the subscription holder
                // directly, removal goes through IntentCenter.removeIntent with the DTOs rebuilt
                // from the rule.
                ruleEngineHolder.getValue().removeIntent((IntentDTO) it2.next());
            }
            for (ClauseEntry ruleClause : metisRule.getBody()) {
                if (ruleClause instanceof Functor) {
                    Functor functorClause = (Functor) ruleClause;
                    Builtin builtin = functorClause.getImplementor();
                    if (builtin instanceof BuiltinRule) {
                        ((BuiltinRule) builtin).onRuleRemoved(metisRule, functorClause.getArgs());
                    }
                }
            }
            SceneUtils.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Rule removed: " + metisRule.getName());
            return;
        }
        SceneUtils.queryMetisValueTagged("AbsRuleManager", "panta-sugg-", "Remove rule from engine fail: " + metisRule.getName());
    }

    /**
     * An inner class, so each instance holds its AbsRuleManager; collectIntents passes this
     * instance on to IntentDtoCollector.
     */
    public final class RuleDependencies {

        public final MetisRule rule;

        /**
         * Null until collectDependencies runs; both engine paths iterate it without a null check.
         */
        public HashSet referencedFacts;
        /**
         * Only grows: collectDependencies adds to it and nothing clears it, which is why each add
         * or remove builds a fresh RuleDependencies.
         */
        public HashSet subdomainValues = new HashSet();

        public RuleDependencies(MetisRule metisRule) {
            this.rule = metisRule;
        }

        /**
         * referencedFacts becomes the URIs of body triple-pattern predicates that
         * Vocabulary.isCore accepts; variable predicates are ignored. subdomainValues gets one
         * value per IntentPublisher head functor whose first argument is a numeric literal and
         * whose second is a literal. Worked example: arguments (3, "x") add "x", and (3, "") add
         * "3".
         */
        public final void collectDependencies() {
            Rule bodyRule = this.rule;
            HashSet hashSet = new HashSet();
            for (ClauseEntry ruleClause : bodyRule.getBody()) {
                if (ruleClause instanceof TriplePattern) {
                    Node node2 = ((TriplePattern) ruleClause).getPredicate();
                    if ((node2 instanceof Node_URI) && Vocabulary.isCore(node2.getURI())) {
                        hashSet.add(node2.getURI());
                    }
                }
            }
            this.referencedFacts = hashSet;
            for (ClauseEntry ruleClause2 : this.rule.getHead()) {
                if (ruleClause2 instanceof Functor) {
                    Functor functorClause = (Functor) ruleClause2;
                    Builtin builtin = functorClause.getImplementor();
                    if (builtin != null && builtin.getClass() == IntentPublisher.class) {
                        Node[] nodeArr = functorClause.getArgs();
                        if (RuleNodeUtil.isNumericLiteral(nodeArr[0])) {
                            Node node3 = nodeArr[1];
                            if (node3 instanceof Node_Literal) {
                                // The Number cast relies on the isNumericLiteral check just above.
                                int intValue = ((Number) nodeArr[0].getLiteralValue()).intValue();
                                String obj = nodeArr[1].getLiteralValue().toString();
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

        /**
         * Applies IntentDtoCollector once per subdomain value, with flag 1 when the rule's package
         * equals RuleNodeUtil.packageName and 2 otherwise. Returns a new list on each call, which
         * is empty when no IntentPublisher value was collected.
         */
        public final ArrayList collectIntents() {
            MetisRule metisRule = this.rule;
            String str = metisRule.packageName;
            ArrayList arrayList = new ArrayList();
            this.subdomainValues.forEach(new IntentDtoCollector(this, arrayList, RuleNodeUtil.packageName.equals(str) ? 1 : 2));
            return arrayList;
        }
    }
}
