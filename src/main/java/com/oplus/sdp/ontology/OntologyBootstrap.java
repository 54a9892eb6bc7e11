package com.oplus.sdp.ontology;

import com.oplus.sdp.apprecommend2.RecommendComponent;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Resource;
import com.oplus.sdp.registry.RuleBase;
import com.oplus.sdp.registry.RuleRegistry;
import org.apache.jena.assembler.JA;
import com.oplus.sdp.startup.InitializerManager;
import org.apache.jena.vocabulary.RDFS;

/**
 * 为 {@link OntologyTerms} 中的各个术语注册对应的规则实现，
 * 并在 {@link #store} 中记录它们的 subClassOf 关系。
 */
public final class OntologyBootstrap {

    /**
     * Set before any registration, so a second call to init() returns at once and no term is
     * registered twice.
     */
    public static boolean initialized;
    public static Model store;

    static {
        // This runs on first use of the class, before store exists, so registrations made
        // afterwards always find a store to write to.
        InitializerManager.initialize();
        store = ModelFactory.createDefaultModel();
    }

    public static void init() {
        if (!initialized) {
            initialized = true;
            registerRule(OntologyTerms.ROOT, new RootRule());
            registerRule(OntologyTerms.PROPERTY, new PropertyRule());
            registerRule(OntologyTerms.CLASS_PRIMARY, new ClassRule(OntologyTerms.CLASS_PRIMARY));
            registerRule(OntologyTerms.CLASS_SECONDARY, new ClassRule(OntologyTerms.CLASS_SECONDARY));
            registerRule(OntologyTerms.INSTANCE_PRIMARY, new InstanceRule());
            registerRule(OntologyTerms.INSTANCE_SECONDARY, new InstanceRule());
            // EVENT is the only term whose recorded parent is BaseTerms.ROOT_CLASS rather than
            // OntologyTerms.ROOT.
            registerClass(RuleRegistry.general(), OntologyTerms.EVENT,
                    new EventRule(), JA.Model);
        }
    }

    /**
     * A null registry falls back to the shared one. A null parent, or one equal to r, still
     * registers the rule but adds no subClassOf triple.
     */
    public static void registerClass(RuleRegistry jena, Resource r, RuleBase engine,
                                     Resource callback) {
        if (jena == null) {
            jena = RuleRegistry.general();
        }
        jena.register(r, engine);
        // 父类与自身相同时不记录 subClassOf
        if (callback != null && !callback.equals(r)) {
            store.add(r, RDFS.subClassOf, callback);
        }
    }

    /**
     * Every term registered here gets OntologyTerms.ROOT as its parent. For ROOT itself, no triple
     * is added, because the parent equals the term.
     */
    public static void registerRule(Resource r, RuleBase rule) {
        RuleRegistry registry = RuleRegistry.general();
        // 读取静态字段，触发 RootRule 的类初始化
        int defaultIndex = RootRule.DEFAULT_INDEX;
        registerClass(registry, r,
                rule, OntologyTerms.ROOT);
    }
}
