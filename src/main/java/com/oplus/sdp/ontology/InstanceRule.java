package com.oplus.sdp.ontology;

import com.oplus.sdp.registry.RuleBase;

/**
 * {@link OntologyTerms#INSTANCE_PRIMARY}、{@link OntologyTerms#INSTANCE_SECONDARY} 的规则实现。
 */
public final class InstanceRule extends RuleBase {

}
