/*
 * Rule for the root term, whose static field, assigned in a static block, is read to trigger class
 * initialization.
 */
package com.oplus.sdp.ontology;

import com.oplus.sdp.registry.RuleBase;

/**
 * 根术语 {@link OntologyTerms#ROOT} 的规则实现。
 */
public class RootRule extends RuleBase {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }
}
