package com.oplus.sdp.ontology;

import com.oplus.sdp.registry.RuleBase;

/**
 * {@link OntologyTerms#PROPERTY} 的规则实现。
 */
public final class PropertyRule extends RuleBase {

}
