/*
 * Registers a rule object for each ontology term in the shared rule registry and records, in a
 * static config store, that the term is a subclass of its parent. The static block runs
 * InitializerManager and creates the store before either method can run. init is guarded by a
 * flag, so repeat calls do nothing. registerRule always uses ROOT as the parent, while init
 * registers EVENT with BaseTerms.ROOT_CLASS by calling registerClass directly.
 */
package com.oplus.sdp.ontology;

import com.oplus.sdp.apprecommend2.RecommendComponent;
import com.oplus.sdp.model.ClassResource;
import com.oplus.sdp.model.ConfigSpec;
import com.oplus.sdp.rdf.ConfigFactory;
import com.oplus.sdp.rdf.ResourceNode;
import com.oplus.sdp.registry.RuleBase;
import com.oplus.sdp.registry.RuleRegistry;
import com.oplus.sdp.schema.BaseTerms;
import com.oplus.sdp.startup.InitializerManager;
import com.oplus.sdp.vocab.ModelHolder;

/**
 * 为 {@link OntologyTerms} 中的各个术语注册对应的规则实现，
 * 并在 {@link #store} 中记录它们的 subClassOf 关系。
 */
public final class OntologyBootstrap {

    public static boolean initialized;
    public static ConfigSpec store;

    static {
        InitializerManager.initialize();
        store = ConfigFactory.create();
    }

    public static void init() {
        if (!initialized) {
            // The flag is set before registering, so a re-entrant call made during registration
            // returns at once.
            initialized = true;
            registerRule(OntologyTerms.ROOT, new RootRule());
            registerRule(OntologyTerms.PROPERTY, new PropertyRule());
            registerRule(OntologyTerms.CLASS_PRIMARY, new ClassRule(OntologyTerms.CLASS_PRIMARY));
            registerRule(OntologyTerms.CLASS_SECONDARY, new ClassRule(OntologyTerms.CLASS_SECONDARY));
            registerRule(OntologyTerms.INSTANCE_PRIMARY, new InstanceRule());
            registerRule(OntologyTerms.INSTANCE_SECONDARY, new InstanceRule());
            registerClass(RecommendComponent.getRegistry(), OntologyTerms.EVENT,
                    new EventRule(), BaseTerms.ROOT_CLASS);
        }
    }

    public static void registerClass(RuleRegistry jena, ResourceNode r, RuleBase engine,
                                     ClassResource callback) {
        if (jena == null) {
            jena = RecommendComponent.getRegistry();
        }
        jena.register(r, engine);
        // 父类与自身相同时不记录 subClassOf
        if (callback != null && !callback.equals(r)) {
            // Example: registerRule(ROOT, rule) passes ROOT as both term and parent, so the rule
            // is registered but no subClassOf triple is stored.
            store.add(r, ModelHolder.property("subClassOf"), callback);
        }
    }

    public static void registerRule(ResourceNode r, RuleBase rule) {
        RuleRegistry registry = RecommendComponent.getRegistry();
        // 读取静态字段，触发 RootRule 的类初始化
        int defaultIndex = RootRule.DEFAULT_INDEX;
        registerClass(registry, r,
                rule, OntologyTerms.ROOT);
    }
}
