package com.oplus.sdp.rules;

/**
 * Configuration of a rule reasoner graph (InfGraphOps.getConfig, RuleBinding.config); the rule graph
 * itself serves as it.
 */
public interface ReasonerConfig {
}
