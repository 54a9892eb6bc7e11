package com.oplus.sdp.ontology;

import org.apache.jena.rdf.model.Resource;
import com.oplus.sdp.registry.RuleBase;

/**
 * 持有所绑定根节点的规则实现，用于 {@link OntologyTerms#CLASS_PRIMARY}、{@link OntologyTerms#CLASS_SECONDARY}。
 */
public final class ClassRule extends RuleBase {

    public final Resource root;

    /**
     * Each instance is bound to the same term it is later registered under, for example
     * CLASS_PRIMARY.
     */
    public ClassRule(Resource rootType) {
        this.root = rootType;
    }

}
