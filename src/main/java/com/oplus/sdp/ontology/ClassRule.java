/*
 * Rule object that remembers the class resource it was built for; OntologyBootstrap creates one
 * for each class term.
 */
package com.oplus.sdp.ontology;

import com.oplus.sdp.model.ClassResource;
import com.oplus.sdp.rdf.ResourceNode;
import com.oplus.sdp.registry.RuleBase;

/**
 * 持有所绑定根节点的规则实现，用于 {@link OntologyTerms#CLASS_PRIMARY}、{@link OntologyTerms#CLASS_SECONDARY}。
 */
public final class ClassRule extends RuleBase {

    public final ResourceNode root;

    public ClassRule(ClassResource rootType) {
        this.root = rootType;
    }

}
