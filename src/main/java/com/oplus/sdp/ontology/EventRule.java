package com.oplus.sdp.ontology;

import com.oplus.sdp.registry.RuleBase;

/**
 * {@link OntologyTerms#EVENT} 的规则实现。
 */
public final class EventRule extends RuleBase {
}
